/*
 * Inflates the main layout and binds its views through ButterKnife. It wires the menu view to open
 * MenuActivity. The connect and server-chooser handlers come from UIActivity.
 */
package pridero.freevpn.blocker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import pridero.freevpn.blocker.R;

public class MainActivity extends UIActivity {

    public LottieAnimationView uploading_state_animation;
    public LottieAnimationView downloading_state_animation;

    private void openMenu(View view){
        startActivity(new Intent(this, MenuActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just inflated.
        ButterKnife.bind(this);

        findViewById(R.id.menu).setOnClickListener(this::openMenu);
    }
}

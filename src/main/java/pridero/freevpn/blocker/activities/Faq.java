/*
 * Shows a static FAQ screen from its layout, sets the header title to "Faq" and finishes when the
 * back button in the header is tapped.
 */
package pridero.freevpn.blocker.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import pridero.freevpn.blocker.R;

public class Faq extends AppCompatActivity {


    public TextView titleText;
    public  ImageView finishButton;

    /**
     * Closing the activity returns the user to the screen that opened it.
     */
    private void onBackClicked(View view){
        finish();
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);


        // The header views are then looked up with findViewById below.
        ButterKnife.bind(this);

        titleText=findViewById(R.id.activity_name);
        finishButton=findViewById(R.id.finish_activity);

        titleText.setText("Faq");
        finishButton.setOnClickListener(this::onBackClicked);
    }
}

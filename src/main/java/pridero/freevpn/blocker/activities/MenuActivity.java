/*
 * Shows the menu screen, where each row starts an intent: the ip screen, the FAQ, a plain-text
 * share chooser, the privacy policy URL in a viewer, or an email composer. onCreate must set the
 * layout before the views are looked up and their click handlers attached. The handlers take a
 * View only so they fit View.OnClickListener as method references.
 */
package pridero.freevpn.blocker.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import pridero.freevpn.blocker.R;
import pridero.freevpn.blocker.ip;

public class MenuActivity extends AppCompatActivity {


    public TextView titleView;
    public ImageView finishButton;

    public LinearLayout imgFaq;
    public LinearLayout imgShare;
    public LinearLayout imgPrivacy;
    public LinearLayout imgAbout;
    public LinearLayout imgIp;

    /**
     * Closes the menu and returns to whatever activity started it.
     */
    private void finishActivity(View view){
        finish();
    }

    private void openIp(View view){
        startActivity(new Intent(this, ip.class));
    }

    private void openFaq(View view){
        startActivity(new Intent(this, Faq.class));
    }


    /**
     * The shared text ends with the Play Store details URL plus this app's package name, so it
     * always points at the installed app's listing.
     */
    private void shareApp(View view){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String appPackageName = getApplication().getPackageName();
        String link = "https://play.google.com/store/apps/details?id=";
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! \n\n Try out this amazing VPN application I use, its called "+ getResources().getString(R.string.app_name) +". Its super fast and completely secure and its available for Android.\n\n Here are the links:\n"+link + appPackageName);
        // A chooser is shown every time, even if the user has set a default share app.
        Intent shareIntent = Intent.createChooser(sendIntent, "choose one");
        startActivity(shareIntent);
    }

    /**
     * The URL comes from a string resource, so it can change without touching this code.
     */
    private void openPrivacyPolicy(View view){
        Uri uri = Uri.parse(getResources().getString(R.string.privacy_policy_link));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the choice to email apps; recipient, subject
     * and body come from string resources.
     */
    private void contactDeveloper(View view){



        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:"));
        String[] to = { getString(R.string.dev_email)};
        i.putExtra(Intent.EXTRA_EMAIL, to);
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
        i.putExtra(Intent.EXTRA_TEXT, getString(R.string.improve_us_body));
        // If no app can take the intent, a short toast replaces the crash that startActivity would
        // otherwise cause.
        try {
            startActivity(Intent.createChooser(i, "send mail"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No mail app found!!!", Toast.LENGTH_SHORT).show();
        }
        catch(Exception e){
            Toast.makeText(this,"Unexpected Error!!!",Toast.LENGTH_SHORT).show();
        }

    }



    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Butter Knife binds first, but every field here is then set again by findViewById.
        ButterKnife.bind(this);

        titleView = findViewById(R.id.activity_name);
        finishButton = findViewById(R.id.finish_activity);

        titleView.setText("Menu");
        finishButton.setOnClickListener(this::finishActivity);

        imgFaq = findViewById(R.id.imgfaq);
        imgShare = findViewById(R.id.imgshare);
        imgPrivacy = findViewById(R.id.imgprivacy);
        imgAbout = findViewById(R.id.imgabout);
        imgIp = findViewById(R.id.ip);

        imgIp.setOnClickListener(this::openIp);
        imgFaq.setOnClickListener(this::openFaq);
        imgShare.setOnClickListener(this::shareApp);
        imgPrivacy.setOnClickListener(this::openPrivacyPolicy);
        // The about row starts the email composer in contactDeveloper, not a separate about
        // screen.
        imgAbout.setOnClickListener(this::contactDeveloper);


    }
}

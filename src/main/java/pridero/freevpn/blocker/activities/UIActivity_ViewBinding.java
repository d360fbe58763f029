/*
 * Binds an UIActivity's views to its fields and click handlers, and later clears them. The
 * constructor looks up each view by id under a root view, casts it to the field's type and assigns
 * it straight onto the activity. The connect and server views also get click listeners that
 * forward to the activity's handlers. References to those two views are kept so unbind can detach
 * their listeners. unbind is meant to run once; a second call throws.
 */
package pridero.freevpn.blocker.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridero.freevpn.blocker.R;

public class UIActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so null here marks bindings that were already
     * cleared.
     */
    public UIActivity target;

    /**
     * Held only so unbind can remove this view's listener; the same view is also stored, cast, on
     * the activity.
     */
    public View connectButton;
    public View serverChooserButton;

    @UiThread
    public UIActivity_ViewBinding(UIActivity uIActivity) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // layout; the content view must already be set.
        this(uIActivity, uIActivity.getWindow().getDecorView());
    }

    @UiThread
    public UIActivity_ViewBinding(final UIActivity uIActivity, View view) {
        this.target = uIActivity;
        uIActivity.text_conect = Utils.findRequiredViewAsType(view, R.id.text_conect, "field 'text_conect'", TextView.class);
        // The raw View is fetched first because the listener needs it; the message names both the
        // field and the handler method for the error reported when the id is absent.
        View connectView = Utils.findRequiredView(view, R.id.img_connect, "field 'img_connect' and method 'onConnectBtnClick'");
        uIActivity.img_connect = Utils.castView(connectView, R.id.img_connect, "field 'img_connect'", LottieAnimationView.class);
        this.connectButton = connectView;
        // Clicks go through DebouncingOnClickListener, which calls doClick instead of onClick.
        connectView.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View view) {
                uIActivity.onConnectBtnClick(view);
            }
        });
        View serverView = Utils.findRequiredView(view, R.id.optimal_server_btn, "field 'currentServerBtn' and method 'onServerChooserClick'");
        uIActivity.currentServerBtn = Utils.castView(serverView, R.id.optimal_server_btn, "field 'currentServerBtn'", LinearLayout.class);
        this.serverChooserButton = serverView;
        serverView.setOnClickListener(new DebouncingOnClickListener() { 
            @Override
            public void doClick(View view) {
                uIActivity.onServerChooserClick(view);
            }
        });
        // Each lookup throws if its id is missing or its type does not match, so binding stops at
        // the first failing view and later fields stay unset.
        uIActivity.selectedServerTextView = Utils.findRequiredViewAsType(view, R.id.selected_server, "field 'selectedServerTextView'", TextView.class);
        uIActivity.country_flag = Utils.findRequiredViewAsType(view, R.id.country_flag, "field 'country_flag'", LottieAnimationView.class);
        uIActivity.uploading_speed_textview = Utils.findRequiredViewAsType(view, R.id.uploading_speed, "field 'uploading_speed_textview'", TextView.class);
        uIActivity.downloading_speed_textview = Utils.findRequiredViewAsType(view, R.id.downloading_speed, "field 'downloading_speed_textview'", TextView.class);
        uIActivity.premium = Utils.findRequiredViewAsType(view, R.id.premium, "field 'premium'", ImageView.class);
        uIActivity.share = Utils.findRequiredViewAsType(view, R.id.share, "field 'share'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled before clearing, so a repeat call
        // finds null and reaches the exception below.
        UIActivity uIActivity = this.target;
        if (uIActivity != null) {
            this.target = null;
            uIActivity.text_conect = null;
            uIActivity.img_connect = null;
            uIActivity.currentServerBtn = null;
            uIActivity.selectedServerTextView = null;
            uIActivity.country_flag = null;
            uIActivity.uploading_speed_textview = null;
            uIActivity.downloading_speed_textview = null;
            uIActivity.premium = null;
            uIActivity.share = null;
            // Clearing the listener drops the anonymous listener, which holds a reference to the
            // activity.
            this.connectButton.setOnClickListener(null);
            this.connectButton = null;
            this.serverChooserButton.setOnClickListener(null);
            this.serverChooserButton = null;
            return;
        }
        // Reached only when unbind runs again after target was already nulled.
        throw new IllegalStateException("Bindings already cleared.");
    }
}

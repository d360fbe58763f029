/*
 * Binds MainActivity's two Lottie animation views from a root view when built and clears them on
 * unbind, leaving every other binding to the UIActivity binding it extends.
 */
package pridero.freevpn.blocker.activities;

import android.view.View;

import androidx.annotation.UiThread;

import com.airbnb.lottie.LottieAnimationView;

import butterknife.internal.Utils;

import pridero.freevpn.blocker.R;

public class MainActivity_ViewBinding extends UIActivity_ViewBinding {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole content
    // of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The parent binds its own views first; findRequiredViewAsType then throws if either id is
    // absent or not a LottieAnimationView.
    super(target, source);

    this.target = target;

    target.uploading_state_animation = Utils.findRequiredViewAsType(source, R.id.uploading_graph, "field 'uploading_state_animation'", LottieAnimationView.class);
    target.downloading_state_animation = Utils.findRequiredViewAsType(source, R.id.downloading_graph, "field 'downloading_state_animation'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploading_state_animation = null;
    target.downloading_state_animation = null;

    // The parent is unbound only after these two fields are cleared.
    super.unbind();
  }
}

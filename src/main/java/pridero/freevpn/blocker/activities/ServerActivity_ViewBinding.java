/*
 * Binds ServerActivity's region list and its progress bar from a root view, and clears both on
 * unbind. Unlike MainActivity's binding, it has no parent binding and implements Unbinder
 * directly.
 */
package pridero.freevpn.blocker.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pridero.freevpn.blocker.R;

public class ServerActivity_ViewBinding implements Unbinder {
  public ServerActivity target;

  @UiThread
  public ServerActivity_ViewBinding(ServerActivity target) {
    // Falls back to the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerActivity_ViewBinding(ServerActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or not of the expected view type.
    target.regionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.regions_recycler_view, "field 'regionsRecyclerView'", RecyclerView.class);
    target.regionsProgressBar = Utils.findRequiredViewAsType(source, R.id.regions_progress, "field 'regionsProgressBar'", ProgressBar.class);
  }

  /**
   * Any subclass that overrides unbind must call this version, or these two fields are left
   * pointing at views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServerActivity target = this.target;
    // Guards against unbinding twice, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionsRecyclerView = null;
    target.regionsProgressBar = null;
  }
}

/*
 * Binds the status bar spacer and the three Switch views of a SetPrivacyActivity to its fields and
 * sends back_iv clicks to its onViewClick. unbind clears the fields and removes the listener, and
 * throws if the binding was already released.
 */
package com.fenlatec.zh.home.mine;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class SetPrivacyActivity_ViewBinding implements Unbinder {
  private SetPrivacyActivity target;

  private View view839;

  @UiThread
  public SetPrivacyActivity_ViewBinding(SetPrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPrivacyActivity_ViewBinding(final SetPrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // Each typed lookup throws if the id is absent or the view is not a Switch.
    target.confession_switch = Utils.findRequiredViewAsType(source, R.id.confession_switch, "field 'confession_switch'", Switch.class);
    target.gift_switch = Utils.findRequiredViewAsType(source, R.id.gift_switch, "field 'gift_switch'", Switch.class);
    target.guard_switch = Utils.findRequiredViewAsType(source, R.id.guard_switch, "field 'guard_switch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    view839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is dropped because the target method takes no argument.
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.confession_switch = null;
    target.gift_switch = null;
    target.guard_switch = null;

    // Removing the listener drops its reference to the activity, which it holds through the final
    // target.
    view839.setOnClickListener(null);
    view839 = null;
  }
}

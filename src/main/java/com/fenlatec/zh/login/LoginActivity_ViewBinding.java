/*
 * Binds LoginActivity's views and clicks in ButterKnife's generated form. The constructor must run
 * after the activity's content view is set, because each lookup fails on a missing id. clickViews
 * keeps the four clickable views, including two that have no field, so unbind can still clear
 * their listeners after the target's fields are nulled.
 */
package com.fenlatec.zh.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

/**
 * ButterKnife binding for LoginActivity: fills the bound views and routes the
 * four clicks to onViewClicked; unbind() clears both.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private final View[] clickViews;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Views are looked up from the window's decor view, so any view in the activity's layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Each findRequired call throws when the id is absent from source, and its message names the
    // field or method that wanted it.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'", Button.class);
    clickViews = new View[]{target.tvGetCode, target.loginBtn,
        Utils.findRequiredView(source, R.id.tv_one_key, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.iv_wx_login, "method 'onViewClicked'")};
    // One listener serves all four views, so the debounce spans them: after one click, further
    // clicks are ignored until the main thread runs the queued re-enable.
    View.OnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // unbind can be called once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.etMobile = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.loginBtn = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
  }
}

/*
 * Binds the views of a GoddessAuthenticateActivity layout to the activity's fields and routes
 * clicks on eight containers to its onViewClick, using ButterKnife's Utils lookups. The
 * constructor writes twelve view fields directly on the target. It then stores each clickable view
 * in its own field so that unbind can later detach that view's listener. unbind may run only once
 * after construction; it clears the target's fields and every listener so the activity no longer
 * holds the layout.
 */
package com.fenlatec.zh.home.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;

public class GoddessAuthenticateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released,
   * which is how a second unbind is detected.
   */
  private GoddessAuthenticateActivity target;

  /**
   * Each of these eight view fields holds one clicked view so unbind can remove its listener; the
   * listener captures the activity, so leaving it attached would keep the activity reachable from
   * the view.
   */
  private View view839;

  private View view1a2;

  private View view2a6;

  private View view399;

  private View view2a2;

  private View view806;

  private View view667;

  private View view7b6;

  @UiThread
  public GoddessAuthenticateActivity_ViewBinding(GoddessAuthenticateActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoddessAuthenticateActivity_ViewBinding(final GoddessAuthenticateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, and the typed form also throws if the
    // view is not a TextView; the quoted description names the field in that error. The target
    // fields are assigned directly, so they cannot be private.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.tv_xy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'tv_xy'", TextView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.tv_audio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tv_audio'", TextView.class);
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    target.tv_photo_num = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tv_photo_num'", TextView.class);
    target.tv_call_text = Utils.findRequiredViewAsType(source, R.id.tv_call_text, "field 'tv_call_text'", TextView.class);
    target.tv_call_text_statues = Utils.findRequiredViewAsType(source, R.id.tv_call_text_statues, "field 'tv_call_text_statues'", TextView.class);
    target.tv_call_audio_statues = Utils.findRequiredViewAsType(source, R.id.tv_call_audio_statues, "field 'tv_call_audio_statues'", TextView.class);
    target.tv_call_photo_statues = Utils.findRequiredViewAsType(source, R.id.tv_call_photo_statues, "field 'tv_call_photo_statues'", TextView.class);
    target.tv_call_audio = Utils.findRequiredViewAsType(source, R.id.tv_call_audio, "field 'tv_call_audio'", TextView.class);
    target.tv_call_photo = Utils.findRequiredViewAsType(source, R.id.tv_call_photo, "field 'tv_call_photo'", TextView.class);
    // The single local variable is reused for every clickable view, so its value is copied into a
    // dedicated field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    view839 = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession. Every
    // listener here calls the same onViewClick with the clicked view, so the activity must tell
    // the eight sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xy, "method 'onViewClick'");
    view1a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_photo, "method 'onViewClick'");
    view2a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio, "method 'onViewClick'");
    view399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video, "method 'onViewClick'");
    view2a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_photo_call, "method 'onViewClick'");
    view806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio_call, "method 'onViewClick'");
    view667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_text_call, "method 'onViewClick'");
    view7b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoddessAuthenticateActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled through the local copy, since this.target was already cleared above.
    target.view_statusbar = null;
    target.tv_xy = null;
    target.tv_photo = null;
    target.tv_audio = null;
    target.tv_video = null;
    target.tv_photo_num = null;
    target.tv_call_text = null;
    target.tv_call_text_statues = null;
    target.tv_call_audio_statues = null;
    target.tv_call_photo_statues = null;
    target.tv_call_audio = null;
    target.tv_call_photo = null;

    // Each listener is removed before its field is nulled; these calls need the fields set by the
    // constructor.
    view839.setOnClickListener(null);
    view839 = null;
    view1a2.setOnClickListener(null);
    view1a2 = null;
    view2a6.setOnClickListener(null);
    view2a6 = null;
    view399.setOnClickListener(null);
    view399 = null;
    view2a2.setOnClickListener(null);
    view2a2 = null;
    view806.setOnClickListener(null);
    view806 = null;
    view667.setOnClickListener(null);
    view667 = null;
    view7b6.setOnClickListener(null);
    view7b6 = null;
  }
}

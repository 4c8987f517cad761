/*
 * Binds SingleAudioCallActivity's view fields and click handling with ButterKnife. The constructor
 * looks up each view by id in the given root, stores it in the matching activity field, and wires
 * nine clickable views to the activity's onViewClick through debouncing listeners. It keeps its
 * own reference to each of those nine views. unbind reverses this by nulling the activity fields,
 * detaching the listeners and dropping its references, and it may run only once.
 */
package com.fenlatec.zh.chat.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.fenlatec.zh.view.CallCoverControlVideo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class SingleAudioCallActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks the binding as cleared.
   */
  private SingleAudioCallActivity target;

  /**
   * These hold the clickable views only so unbind can detach their listeners. Five of them (more,
   * gift, rese, coin1, close notice) have no matching field in the activity.
   */
  private View cameraStatusClickView;
  private View anaserClickView;
  private View rechargeClickView;
  private View userClickView;
  private View moreClickView;
  private View giftClickView;
  private View reseClickView;
  private View coin1ClickView;
  private View closeNoticeClickView;

  public SingleAudioCallActivity_ViewBinding(SingleAudioCallActivity target) {
    // Convenience form that binds against the activity's decor view, so every id below must exist
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public SingleAudioCallActivity_ViewBinding(final SingleAudioCallActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is not found under source, and the quoted text names the
    // field or method in that error.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.mLayoutAnswerPre = Utils.findRequiredViewAsType(source, R.id.layout_pre_answer, "field 'mLayoutAnswerPre'", LinearLayout.class);
    target.mLayoutAnswerAfter = Utils.findRequiredViewAsType(source, R.id.layout_after_answer, "field 'mLayoutAnswerAfter'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    View view;
    // A single lookup serves both the field assignment and the click wiring, and castView checks
    // that the view has the declared type.
    view = Utils.findRequiredView(source, R.id.tv_camera_statues, "field 'mTvCameraStatus' and method 'onViewClick'");
    target.mTvCameraStatus = Utils.castView(view, R.id.tv_camera_statues, "field 'mTvCameraStatus'", TextView.class);
    cameraStatusClickView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on a later
    // main-thread pass, so a double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anaser, "field 'mTvAnaser' and method 'onViewClick'");
    target.mTvAnaser = Utils.castView(view, R.id.tv_anaser, "field 'mTvAnaser'", TextView.class);
    anaserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Display-only views are assigned with a type check and get no listener.
    target.iv_avater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'iv_avater'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_recharge, "field 'ivRecharge' and method 'onViewClick'");
    target.ivRecharge = Utils.castView(view, R.id.iv_recharge, "field 'ivRecharge'", ImageView.class);
    rechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.mSVGAImageView, "field 'mSVGAImageView'", SVGAImageView.class);
    target.fly_user = Utils.findRequiredViewAsType(source, R.id.fly_user, "field 'fly_user'", FrameLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_vocation = Utils.findRequiredViewAsType(source, R.id.tv_vocation, "field 'tv_vocation'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_charmpart = Utils.findRequiredViewAsType(source, R.id.tv_charmpart, "field 'tv_charmpart'", TextView.class);
    target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", TextView.class);
    target.tv_tryst = Utils.findRequiredViewAsType(source, R.id.tv_tryst, "field 'tv_tryst'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'onViewClick'");
    target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", ImageView.class);
    userClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.lly_user = Utils.findRequiredViewAsType(source, R.id.lly_user, "field 'lly_user'", LinearLayout.class);
    target.layout_camera_statues = Utils.findRequiredViewAsType(source, R.id.layout_camera_statues, "field 'layout_camera_statues'", FrameLayout.class);
    target.layout_anaser = Utils.findRequiredViewAsType(source, R.id.layout_anaser, "field 'layout_anaser'", LinearLayout.class);
    target.tv_cencle = Utils.findRequiredViewAsType(source, R.id.tv_cencle, "field 'tv_cencle'", TextView.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.viewPlayer = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'viewPlayer'", CallCoverControlVideo.class);
    target.layout_notify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'layout_notify'", LinearLayout.class);
    target.notice_content = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'notice_content'", TextView.class);
    // Bound only for clicks, so the view reaches the activity only as the argument passed to
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClick'");
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift, "method 'onViewClick'");
    giftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rese, "method 'onViewClick'");
    reseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_coin1, "method 'onViewClick'");
    coin1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_notice, "method 'onViewClick'");
    closeNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleAudioCallActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the views.
    target.view_statusbar = null;
    target.mLayoutAnswerPre = null;
    target.mLayoutAnswerAfter = null;
    target.tv_time = null;
    target.mTvCameraStatus = null;
    target.mTvAnaser = null;
    target.iv_avater = null;
    target.tv_name = null;
    target.tv_tag = null;
    target.tv_coin = null;
    target.ivRecharge = null;
    target.mSVGAImageView = null;
    target.fly_user = null;
    target.tv_age = null;
    target.tv_vocation = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_charmpart = null;
    target.tv_style = null;
    target.tv_tryst = null;
    target.iv_user = null;
    target.lly_user = null;
    target.layout_camera_statues = null;
    target.layout_anaser = null;
    target.tv_cencle = null;
    target.tv_fee = null;
    target.iv_cover = null;
    target.viewPlayer = null;
    target.layout_notify = null;
    target.notice_content = null;

    // Each listener is an anonymous class that captures target, so removing it stops the views
    // from keeping the activity reachable.
    cameraStatusClickView.setOnClickListener(null);
    cameraStatusClickView = null;
    anaserClickView.setOnClickListener(null);
    anaserClickView = null;
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    userClickView.setOnClickListener(null);
    userClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    giftClickView.setOnClickListener(null);
    giftClickView = null;
    reseClickView.setOnClickListener(null);
    reseClickView = null;
    coin1ClickView.setOnClickListener(null);
    coin1ClickView = null;
    closeNoticeClickView.setOnClickListener(null);
    closeNoticeClickView = null;
  }
}

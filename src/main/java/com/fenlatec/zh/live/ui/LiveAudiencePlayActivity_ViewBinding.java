/*
 * Binds the views of the activity's layout to its fields with ButterKnife's Utils lookups, and
 * sends clicks on five views to the activity's onViewClick. The constructor resolves every view
 * under a root view, by default the window's decor view. It keeps the clickable views so that
 * unbind can later detach their listeners. unbind clears every bound field and listener. A second
 * call to unbind throws IllegalStateException.
 */
package com.fenlatec.zh.live.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.fenlatec.zh.view.LiveEnterView;
import com.fenlatec.zh.view.SvgaImageViews;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveAudiencePlayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity so unbind can clear its fields; a null here marks the bindings as already
   * cleared.
   */
  private LiveAudiencePlayActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners, because some of them,
   * such as ll_bottom and img_back, have no field on the target.
   */
  private View rechargeView;

  private View llBottomView;

  private View imgBackView;

  private View ivLiveGuaView;

  private View ivLiveGiftView;

  public LiveAudiencePlayActivity_ViewBinding(LiveAudiencePlayActivity target) {
    // Lookups search the whole window, so the content layout must already be set when this runs,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public LiveAudiencePlayActivity_ViewBinding(final LiveAudiencePlayActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or, for the typed variants, has the wrong
    // class; the description string names the field in that error.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.pusher_tx_cloud_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mUserAvatarList = Utils.findRequiredViewAsType(source, R.id.anchor_rv_avatar, "field 'mUserAvatarList'", RecyclerView.class);
    target.rvMsgList = Utils.findRequiredViewAsType(source, R.id.im_msg_listview, "field 'rvMsgList'", ListView.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", ConstraintLayout.class);
    target.mLayoutAvater = Utils.findRequiredViewAsType(source, R.id.layout_user_avater, "field 'mLayoutAvater'", LinearLayout.class);
    target.tvGlodRule = Utils.findRequiredViewAsType(source, R.id.tv_glod_rule, "field 'tvGlodRule'", TextView.class);
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.mEnterView = Utils.findRequiredViewAsType(source, R.id.enterView, "field 'mEnterView'", LiveEnterView.class);
    target.gift_parent = Utils.findRequiredViewAsType(source, R.id.gift_parent, "field 'gift_parent'", LinearLayout.class);
    target.ivSvgas = Utils.findRequiredViewAsType(source, R.id.iv_svgas, "field 'ivSvgas'", SvgaImageViews.class);
    target.iv_anchor_avater = Utils.findRequiredViewAsType(source, R.id.iv_anchor_avater, "field 'iv_anchor_avater'", RoundedImageView.class);
    target.tv_anchor_name = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tv_anchor_name'", TextView.class);
    target.tv_anchor_showtime = Utils.findRequiredViewAsType(source, R.id.tv_anchor_showtime, "field 'tv_anchor_showtime'", TextView.class);
    // iv_recharge needs both a field and a click handler, so it is found once, type-checked by
    // castView, and the same view gets the listener.
    View view = Utils.findRequiredView(source, R.id.iv_recharge, "field 'ivRecharge' and method 'onViewClick'");
    target.ivRecharge = Utils.castView(view, R.id.iv_recharge, "field 'ivRecharge'", ImageView.class);
    rechargeView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, across all such debounced views, so two quick taps run
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.iv_wait = Utils.findRequiredViewAsType(source, R.id.iv_wait, "field 'iv_wait'", ImageView.class);
    target.tvOneCoin = Utils.findRequiredViewAsType(source, R.id.tv_one_coin, "field 'tvOneCoin'", TextView.class);
    target.txt_input_message = Utils.findRequiredViewAsType(source, R.id.txt_input_message, "field 'txt_input_message'", TextView.class);
    // The local variable is reused for the click-only views, which are stored solely in the fields
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'onViewClick'");
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_gua, "method 'onViewClick'");
    ivLiveGuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_gift, "method 'onViewClick'");
    ivLiveGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LiveAudiencePlayActivity target = this.target;
    // Rejects a repeated unbind instead of failing later with a null dereference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.view_statusbar = null;
    target.mTXCloudVideoView = null;
    target.mUserAvatarList = null;
    target.rvMsgList = null;
    target.tool_bar = null;
    target.mLayoutAvater = null;
    target.tvGlodRule = null;
    target.tvUserNum = null;
    target.mEnterView = null;
    target.gift_parent = null;
    target.ivSvgas = null;
    target.iv_anchor_avater = null;
    target.tv_anchor_name = null;
    target.tv_anchor_showtime = null;
    target.ivRecharge = null;
    target.iv_wait = null;
    target.tvOneCoin = null;
    target.txt_input_message = null;

    // Removing the listeners drops the anonymous handlers that reference the activity, so the
    // views no longer keep it reachable after unbind.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ivLiveGuaView.setOnClickListener(null);
    ivLiveGuaView = null;
    ivLiveGiftView.setOnClickListener(null);
    ivLiveGiftView = null;
  }
}

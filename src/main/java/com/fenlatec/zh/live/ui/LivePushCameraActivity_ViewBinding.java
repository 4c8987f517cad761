/*
 * Binds the views of a LivePushCameraActivity layout into that activity's fields, and sends clicks
 * on the back image and on the message input text to the activity's onViewClick. The constructor
 * does all lookups at once and fails fast if any id is missing or has the wrong type. unbind
 * undoes this by nulling every bound field and detaching both click listeners. It may run only
 * once per binding: a second call throws IllegalStateException.
 */
package com.fenlatec.zh.live.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.faceunity.ui.BeautyControlView;
import com.fenlatec.zh.R;
import com.fenlatec.zh.view.LiveEnterView;
import com.fenlatec.zh.view.SvgaImageViews;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePushCameraActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private LivePushCameraActivity target;

  /**
   * Kept apart from the typed fields because unbind needs these two views to remove their click
   * listeners after the activity's fields are nulled.
   */
  private View imgBackView;
  private View txtInputMessageView;

  public LivePushCameraActivity_ViewBinding(LivePushCameraActivity target) {
    // Looks up views under the window's decor view, so the activity's content layout must already
    // be set when this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LivePushCameraActivity_ViewBinding(LivePushCameraActivity target, View source) {
    this.target = target;

    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.pusher_tx_cloud_view,
        "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    View view;
    // Throws if img_back is absent; the description string is only used to build that error
    // message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImageViewClose' and method 'onViewClick'");
    target.mImageViewClose = Utils.castView(view, R.id.img_back, "field 'mImageViewClose'", ImageView.class);
    imgBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click from any
    // such listener is still pending, so fast double taps call onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mImMsgListView = Utils.findRequiredViewAsType(source, R.id.im_msg_listview, "field 'mImMsgListView'", ListView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_input_message, "field 'mTxtInuputMessage' and method 'onViewClick'");
    target.mTxtInuputMessage = Utils.castView(view, R.id.txt_input_message, "field 'mTxtInuputMessage'", TextView.class);
    txtInputMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Bound as a plain View, so no cast check is done for this id.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.iv_anchor_avater = Utils.findRequiredViewAsType(source, R.id.iv_anchor_avater, "field 'iv_anchor_avater'", RoundedImageView.class);
    target.tv_anchor_name = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tv_anchor_name'", TextView.class);
    target.tv_anchor_showtime = Utils.findRequiredViewAsType(source, R.id.tv_anchor_showtime, "field 'tv_anchor_showtime'", TextView.class);
    target.tv_user_num = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tv_user_num'", TextView.class);
    target.mEnterView = Utils.findRequiredViewAsType(source, R.id.enterView, "field 'mEnterView'", LiveEnterView.class);
    target.ivSvgas=Utils.findRequiredViewAsType(source, R.id.iv_svgas, "field 'ivSvgas'", SvgaImageViews.class);
    target.gift_parent=Utils.findRequiredViewAsType(source, R.id.gift_parent, "field 'gift_parent'", LinearLayout.class);
    target.mBeautyView = Utils.findRequiredViewAsType(source, R.id.beauty_view, "field 'mBeautyView'", BeautyControlView.class);
  }

  @Override
  public void unbind() {
    LivePushCameraActivity target = this.target;
    // Guards against a second unbind or an unbind after the constructor failed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTXCloudVideoView = null;
    target.mImageViewClose = null;
    target.mImMsgListView = null;
    target.mLlBottom = null;
    target.mTxtInuputMessage = null;
    target.view_statusbar = null;
    target.iv_anchor_avater = null;
    target.tv_anchor_name = null;
    target.tv_anchor_showtime = null;
    target.tv_user_num = null;
    target.mEnterView = null;
    target.ivSvgas=null;
    target.gift_parent=null;
    target.mBeautyView = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtInputMessageView.setOnClickListener(null);
    txtInputMessageView = null;
  }
}

/*
 * Finds the video screen's three extra views in a root view and stores them on the activity, after
 * the superclass has bound the views it shares with the audio-call screen. A missing view, or one
 * of the wrong type, makes the lookup throw.
 */
package com.fenlatec.zh.chat.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.faceunity.ui.BeautyControlView;
import com.fenlatec.zh.R;
import com.fenlatec.zh.chat.view.VideoCallLayoutManager;

/**
 * Binds the voice screen's views (super) and the video views of SingleVideoCallActivity.
 */
public class SingleVideoCallActivity_ViewBinding extends SingleAudioCallActivity_ViewBinding {
  private SingleVideoCallActivity target;

  public SingleVideoCallActivity_ViewBinding(SingleVideoCallActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SingleVideoCallActivity_ViewBinding(SingleVideoCallActivity target, View source) {
    super(target, source);
    this.target = target;
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", VideoCallLayoutManager.class);
    target.gift_parent = Utils.findRequiredViewAsType(source, R.id.gift_parent, "field 'gift_parent'", LinearLayout.class);
    target.mBeautyControlView = Utils.findRequiredViewAsType(source, R.id.beauty_view, "field 'mBeautyControlView'", BeautyControlView.class);
  }

  @Override
  public void unbind() {
    SingleVideoCallActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutVideo = null;
    target.gift_parent = null;
    target.mBeautyControlView = null;

    // Clears its own fields first and then lets the superclass clear the shared ones, the reverse
    // of the binding order.
    super.unbind();
  }
}

/*
 * Binds EndLiveActivity's view fields and its two click handlers, and clears them again. The
 * constructor looks up each id under a root view, fails if a view is missing or of the wrong type,
 * and sends clicks on the back icon and the room button to the activity's onClick. unbind undoes
 * all of this and may run only once.
 */
package com.fenlatec.zh.live.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.zh.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class EndLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EndLiveActivity target;

  /**
   * Kept only so unbind can remove the listener from this view later.
   */
  private View viewEndLiveBackIv;

  private View viewTxtToLiveRoom;

  public EndLiveActivity_ViewBinding(EndLiveActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EndLiveActivity_ViewBinding(final EndLiveActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is absent from the layout
    // or the view has the wrong type.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'ivAvatar'", RoundedImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_time = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tv_title_time'", TextView.class);
    target.rl_live_in = Utils.findRequiredViewAsType(source, R.id.rl_live_in, "field 'rl_live_in'", LinearLayout.class);
    target.txtAnchorName = Utils.findRequiredViewAsType(source, R.id.txtAnchorName, "field 'txtAnchorName'", TextView.class);
    target.txtAnchorAge = Utils.findRequiredViewAsType(source, R.id.txtAnchorAge, "field 'txtAnchorAge'", TextView.class);
    target.txtAnchorHeight = Utils.findRequiredViewAsType(source, R.id.txtAnchorHeight, "field 'txtAnchorHeight'", TextView.class);
    target.txtAnchorWeight = Utils.findRequiredViewAsType(source, R.id.txtAnchorWeight, "field 'txtAnchorWeight'", TextView.class);
    target.txtAnchorSanwei1 = Utils.findRequiredViewAsType(source, R.id.txtAnchorSanwei1, "field 'txtAnchorSanwei1'", TextView.class);
    target.txtAnchorSanwei2 = Utils.findRequiredViewAsType(source, R.id.txtAnchorSanwei2, "field 'txtAnchorSanwei2'", TextView.class);
    target.txtAnchorSanwei3 = Utils.findRequiredViewAsType(source, R.id.txtAnchorSanwei3, "field 'txtAnchorSanwei3'", TextView.class);
    target.live_bg_img = Utils.findRequiredViewAsType(source, R.id.live_bg_img, "field 'live_bg_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.end_live_back_iv, "method 'onClick'");
    viewEndLiveBackIv = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap does not start two server queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtToLiveRoom, "method 'onClick'");
    viewTxtToLiveRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EndLiveActivity target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity's views be released even while this binding object is
    // still referenced.
    target.view_statusbar = null;
    target.ivAvatar = null;
    target.tv_title = null;
    target.tv_title_time = null;
    target.rl_live_in = null;
    target.txtAnchorName = null;
    target.txtAnchorAge = null;
    target.txtAnchorHeight = null;
    target.txtAnchorWeight = null;
    target.txtAnchorSanwei1 = null;
    target.txtAnchorSanwei2 = null;
    target.txtAnchorSanwei3 = null;
    target.live_bg_img = null;

    // The listeners are removed so these views stop holding references to the activity through the
    // anonymous classes.
    viewEndLiveBackIv.setOnClickListener(null);
    viewEndLiveBackIv = null;
    viewTxtToLiveRoom.setOnClickListener(null);
    viewTxtToLiveRoom = null;
  }
}

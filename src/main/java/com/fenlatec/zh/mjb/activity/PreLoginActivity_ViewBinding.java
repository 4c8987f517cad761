/*
 * Binds and clears PreLoginActivity's RecyclerView field for ButterKnife. The constructor finds
 * R.id.recycler in the given view, or in the window's decor view by default, and fails if it is
 * missing.
 */
package com.fenlatec.zh.mjb.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.zh.mjb.R;

public class PreLoginActivity_ViewBinding implements Unbinder {
  private PreLoginActivity target;

  public PreLoginActivity_ViewBinding(PreLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreLoginActivity_ViewBinding(PreLoginActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PreLoginActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

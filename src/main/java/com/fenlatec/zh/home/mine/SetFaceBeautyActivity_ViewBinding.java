/*
 * Binds the GL surface, status bar spacer and beauty control panel of a SetFaceBeautyActivity to
 * its fields and routes back_iv clicks to onViewClick. unbind reverses this once, clearing the
 * fields and detaching the listener.
 */
package com.fenlatec.zh.home.mine;

import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.faceunity.ui.BeautyControlView;
import com.fenlatec.zh.R;

public class SetFaceBeautyActivity_ViewBinding implements Unbinder {
  private SetFaceBeautyActivity target;

  private View view839;

  @UiThread
  public SetFaceBeautyActivity_ViewBinding(SetFaceBeautyActivity target) {
    // With the decor view as root, every id is resolved within the whole window layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetFaceBeautyActivity_ViewBinding(final SetFaceBeautyActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups throw if the id is missing or the view has another class, so the layout must
    // hold a GLSurfaceView and a BeautyControlView under these ids.
    target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGLSurfaceView'", GLSurfaceView.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.view_statusbar, "field 'mStatusBarView'");
    target.mBeautyControlView = Utils.findRequiredViewAsType(source, R.id.beauty_view, "field 'mBeautyControlView'", BeautyControlView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    // Kept so unbind can remove the listener, which holds a reference to the activity.
    view839 = view;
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
    SetFaceBeautyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGLSurfaceView = null;
    target.mStatusBarView = null;
    target.mBeautyControlView = null;

    view839.setOnClickListener(null);
    view839 = null;
  }
}

package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY), from fromDegrees to toDegrees,
 * moving it depthZ away from the eye while it turns (reverse) or back towards it.
 */
public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private final float density;
    private final Camera camera = new Camera();

    public Rotate3dAnimation(Context context, float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void applyTransformation(float time, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(0, 0, reverse ? depthZ * time : depthZ * (1 - time));
        camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * time);
        camera.getMatrix(matrix);
        camera.restore();
        // The camera's perspective is in pixels at density 1: scale it to this screen.
        float[] values = new float[9];
        matrix.getValues(values);
        values[Matrix.MPERSP_0] /= density;
        values[Matrix.MPERSP_1] /= density;
        matrix.setValues(values);
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}

// Stand-in for VoiceWaveView (me.xfans.lib.voicewaveview, not served by any registry): written from the app's
// calls. Draws one bar per addBody(percent of the height); while started the bars rise and fall over duration ms.
package me.xfans.lib.voicewaveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VoiceWaveView extends View {
    private final List<Integer> bodies = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long duration = 200;
    private ValueAnimator animator;
    private float phase;

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void addBody(int percent) {
        bodies.add(percent);
        invalidate();
    }

    public void start() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.pause();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = bodies.size();
        if (n == 0) {
            return;
        }
        float slot = getWidth() / (float) (2 * n - 1);
        for (int i = 0; i < n; i++) {
            // Neighbouring bars move in opposite directions.
            float scale = i % 2 == 0 ? 0.5f + phase / 2 : 1f - phase / 2;
            float h = getHeight() * bodies.get(i) / 100f * scale;
            float left = 2 * i * slot;
            canvas.drawRect(left, (getHeight() - h) / 2, left + slot, (getHeight() + h) / 2, paint);
        }
    }
}

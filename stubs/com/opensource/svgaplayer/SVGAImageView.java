// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served by any registry): an animation renderer that
// decodes nothing. It accepts the calls; an animation has no frames, so a started one ends at once and the
// view stays empty.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Loops of an animation without frames take no time.
    public void setLoops(int loops) {
    }

    // Nothing is drawn, so nothing is left to clear.
    public void setClearsAfterStop(boolean clearsAfterStop) {
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
    }

    public void startAnimation() {
    }
}

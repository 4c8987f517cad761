package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlatec.zh.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

/** Full-screen gift animation of a live room: plays the SVGA file at a URL once. */
public class SvgaImageViews extends SVGAImageView {

    public SvgaImageViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPlay(String url) {
        SvgaUtils.showGiftAnimation(this, url);
    }
}

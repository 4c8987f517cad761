package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

/** Full-screen gift animation of a live room: plays the SVGA file at a URL once. */
public class SvgaImageViews extends SVGAImageView {

    public SvgaImageViews(Context context) {
        super(context);
    }

    public SvgaImageViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPlay(String url) {
        try {
            new SVGAParser(getContext()).decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    setLoops(1);
                    setVideoItem(videoItem);
                    startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}

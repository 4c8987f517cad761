/*
 * Decodes an SVGA file from a URL and plays it; decoding finishes later, in the parser's callback,
 * and a failed decode shows nothing.
 */
package com.fenlatec.zh.utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Plays a gift's SVGA animation once in the given view.
 */
public class SvgaUtils {

    public static void showGiftAnimation(SVGAImageView imageView, String url) {
        try {
            new SVGAParser(imageView.getContext()).decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // One loop and clear-after-stop make the gift vanish after a single run
                    // instead of staying on its last frame.
                    imageView.setLoops(1);
                    imageView.setClearsAfterStop(true);
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (MalformedURLException e) {
            // A malformed URL is only logged, and no animation starts.
            LBLog.e("SvgaUtils", e.getMessage());
        }
    }
}

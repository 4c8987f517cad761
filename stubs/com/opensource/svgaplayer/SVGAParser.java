// Stand-in for SVGAPlayer (not served by any registry): the parser fetches and decodes nothing; a URL
// gives an animation without frames, reported on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(new SVGAVideoEntity()));
    }
}

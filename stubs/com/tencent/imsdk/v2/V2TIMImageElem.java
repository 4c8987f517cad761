// Stand-in for the Tencent IM SDK (see V2TIMManager): the image of an image message (path or URL).
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    private final String path;

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

// Stand-in for the UMeng install-link SDK's MobclickLink (not served by any registry): there are
// no link parameters here, so both calls end in onError with a message.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

public class MobclickLink {

    public static void getInstallParams(Context context, UMLinkListener listener) {
        listener.onError("no install params");
    }

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        listener.onError("no link: " + uri);
    }
}

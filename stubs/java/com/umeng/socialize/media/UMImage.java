// Stands in for the Umeng share SDK's UMImage (com.umeng.socialize.media, not served): an image of
// the app's resources to go with a shared link.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final Context context;
    final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}

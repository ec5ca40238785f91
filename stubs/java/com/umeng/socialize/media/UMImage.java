/* Stand-in for the UMeng share SDK (not served by any registry): UMImage, an image to share,
 * given by its URL. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

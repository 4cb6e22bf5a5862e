/*
 * Holds one image bucket for the folder grid: its bucket id, name, cover row's media ID and URI,
 * and image count.
 */
package com.evtabex.imgpick;

import android.net.Uri;

final class Folder
{
    Folder(CustomGalleryActivity customGalleryActivity)
    {
        super();
        activity = customGalleryActivity;
    }

    String bucketId;
    String name;
    long id;
    Uri coverUri;
    int count;
    final CustomGalleryActivity activity;
}

// Stand-in for the WeChat SDK's image content: the picture as PNG bytes.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.platformtools.Util;

public class WXImageObject implements WXMediaMessage.IMediaObject
{
	public byte[] imageData;

	public WXImageObject(Bitmap bitmap)
	{
		imageData = Util.bmpToByteArray(bitmap, false);
	}
}

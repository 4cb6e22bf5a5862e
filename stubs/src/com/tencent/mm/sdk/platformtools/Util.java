// Stand-in for the WeChat SDK's bitmap helper.
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util
{
	/** The bitmap as PNG bytes; recycles it when asked to. */
	public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle)
			bitmap.recycle();
		return out.toByteArray();
	}
}

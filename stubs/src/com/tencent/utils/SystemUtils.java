// Stand-in for the Tencent SDK's file helper: the file path behind a content URI.
package com.tencent.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class SystemUtils
{
	public static String getRealPathFromUri(Context context, Uri uri)
	{
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(0);
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
}

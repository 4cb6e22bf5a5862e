// Stand-in for Smack's Android initialiser (not served for 4.0.7): Smack 4.0.7 needs no Android set-up on this host.
package org.jivesoftware.smack;

import android.content.Context;

public final class SmackAndroid
{
	private static SmackAndroid instance;

	private SmackAndroid()
	{
	}

	public static synchronized SmackAndroid init(Context context)
	{
		if (instance == null)
			instance = new SmackAndroid();
		return instance;
	}
}

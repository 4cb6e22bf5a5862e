// Stand-in for the Tencent device-id (mid) helper: a mid is valid when it is set and not "0".
package com.tencent.mid.util;

public class Util
{
	public static boolean isMidValid(String mid)
	{
		return mid != null && mid.trim().length() != 0 && !"0".equals(mid);
	}
}

// Stand-in for the Tencent MTA analytics JSON helper: puts a value only when it is not empty.
package com.tencent.stat.common;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil
{
	public static void put(JSONObject json, String key, String value) throws JSONException
	{
		if (StatUtil.isNotEmpty(value))
			json.put(key, value);
	}
}

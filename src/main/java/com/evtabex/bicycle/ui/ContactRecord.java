/*
 * Contact entry stored as a HashMap under the static key names, built either from a service
 * Contact or from a semicolon-separated record string. Records sort by name through compareTo.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.HashMap;

public final class ContactRecord extends HashMap implements Comparable
{
	private boolean valid = false;
	
	public static String keyName = "name";	
	public static String keyId = "id";
	public static String keyNews = "news";//最后的消息
	public static String keyTimestamp = "timestamp";
	public static String keyPictureId = "pictureId";//图像的ID
	
	public ContactRecord(Contact c)
	{
		// 设置字段
		super();
		this.put(keyId, c.getAccount());
		this.put(keyName, c.getName());
		// The Contact's nickname is stored under the picture-id key.
		this.put(keyPictureId, c.getNickname());
		this.put("premium", String.valueOf(false));
		this.put("isFriend", String.valueOf(true));
	}

	ContactRecord(String d)
	{
		super();

		valid = true;
		// 解析并获得字段信息
		String[] parts = d.split(";", -1);
		// The split uses limit -1, so trailing empty fields survive. "7;Tom;" gives three parts
		// and is accepted with an empty picture id. "7;Tom" gives two, is rejected, and leaves the
		// map empty with valid false.
		if (parts.length < 3)
		{
			// 非法数据
			valid = false;
			return;
		}

		this.put(keyId, parts[0]);
		this.put(keyName, parts[1]);
		this.put(keyPictureId, parts[2]);
		
		//如果有足够的字段，则解析最后的新闻和时间
		if (parts.length >= 5)
		{
			if (parts[3].length() > 0)
			{
				long millis = GraphUiHelper.parseDateToMillis(parts[3]);
				if (millis > 0)
				{
					this.put(keyTimestamp, String.valueOf(millis));
				}
			}
			// 取最后消息
			this.put(keyNews, parts[4]);
		}
	}

	public final String getId()
	{
		return (String)this.get(keyId);
	}
	
	public final String getName()
	{
		return (String)this.get(keyName);
	}

	@Override
	public final int compareTo(Object another)
	{
		ContactRecord contact = (ContactRecord)another;
		// 调用字符串比较方法
		return this.getName().compareTo(contact.getName());
	}

}

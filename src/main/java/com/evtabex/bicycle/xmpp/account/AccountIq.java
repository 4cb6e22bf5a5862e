/*
 * Carries account data as a flat map from element name to string. The provider fills the map while
 * parsing, and setField fills it before sending. toAccount turns the map into an Account, parsing
 * the three balances as floats only when they are present. getChildElementXML writes each entry as
 * an escaped child of the account element, followed by any extensions.
 */
package com.evtabex.bicycle.xmpp.account;

import com.evtabex.bicycle.service.Account;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public final class AccountIq extends IQ
{
	private Map fields;

	public AccountIq()
	{
		fields = new HashMap();
	}

	public final Account toAccount()
	{
		// Returns null, rather than an empty Account, when no field was read.
		if (fields.size() == 0)
			return null;

		Account acc = new Account();
		if (fields.containsKey("balance"))
		{
			// A non-numeric balance makes parseFloat throw NumberFormatException; absent balances
			// are left unset.
			acc.balance = Float.parseFloat((String) fields.get("balance"));
		}
		acc.bankName = (String) fields.get("bankName");
		acc.cardNo = (String) fields.get("cardNo");
		acc.accountName = (String) fields.get("accountName");
		acc.payPassword = (String) fields.get("payPassword");
		if (fields.containsKey("depositBalance"))
		{
			acc.depositBalance = Float.parseFloat((String) fields.get("depositBalance"));
		}
		if (fields.containsKey("fundBalance"))
		{
			acc.fundBalance = Float.parseFloat((String) fields.get("fundBalance"));
		}

		return acc;
	}

	public final String getField(String name)
	{
		return (String) fields.get(name);
	}

	public final void setField(String name, Object value)
	{
		// The value is stored in string form, so every map value is a String, which the casts
		// elsewhere rely on. A null value throws NullPointerException.
		fields.put(name, value.toString());
	}
	
	public final void setField(String k, String v)
	{
		fields.put(k, v);
	}

	public final int getResultCode()
	{
		// -3 when the server sent no result code
		if (!fields.containsKey("resultCode"))
		{
			// With no resultCode field this returns -3.
			return -3;
		}

		// A non-numeric code throws NumberFormatException.
		int code = Integer.valueOf((String) fields.get("resultCode")).intValue();
		return code;
	}

	@Override
	public final CharSequence getChildElementXML()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<account xmlns=\"urn:xmpp:account\">\n");
		// HashMap iteration order is not fixed, so the child elements can come out in any order.
		Iterator keys = fields.keySet().iterator();
		while (keys.hasNext())
		{
			String key = (String) keys.next();
			sb.append("<").append(key).append(">").append(StringUtils.escapeForXML((String) fields.get(key))).append("</").append(key).append(">\n");
		}

		sb.append(getExtensionsXML());
		sb.append("</account>\n");
		return sb.toString();
	}
}

/*
 * Holds one order or account transaction record that arrives as a string key/value map and crosses
 * processes as a Parcel. The map constructor turns known keys into typed fields and moves every
 * other key into the inherited extension, under the namespace this class returns. Parceling writes
 * the Bean fields, then this class's fields, then the extension as XML. The Parcel constructor
 * reads them back in that order, so both lists must change together.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

public class AccountDetail extends Bean implements Parcelable {

	public static final Creator CREATOR = new AccountDetailCreator();
	public String jid;
	public long id;
	public String orderNo;
	public int tradeType;
	public String tradeName;
	public int payType;
	public int payStatus;

	public String jid2;
	public long goodsId;
	public int goodsType;
	public String goodsName;// 商品名称
	public String goodsIcon;// 商品图标
	public int goodsNums;// 商品数量
	public double goodsPrice;

	public double amount;
	public String tradeDate;
	public String handleDate;// 处理时间
	public String remark;

	// 标志位
	public int flag;
	public int status;
	public int distributionStatus;

	public AccountDetail() {
		super();
		// Starting with an empty extension lets putValue keep the extra keys; with a null
		// extension it would drop them.
		extension = new DefaultPacketExtension("x",
				"http://jabber.org/protocol/order#extras");
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public AccountDetail(Map m) {
		this();
		// Required keys are removed as they are read. If one is absent, the parse gets null and
		// throws, while absent string fields simply stay null.
		id = Long.parseLong((String) m.remove("id"));
		orderNo = (String) m.remove("orderNo");
		jid = (String) m.remove("jid");
		tradeType = Integer.parseInt((String) m.remove("tradeType"));
		tradeName = (String) m.remove("tradeName");
		payType = Integer.parseInt((String) m.remove("payType"));
		payStatus = Integer.parseInt((String) m.remove("payStatus"));
		jid2 = (String) m.remove("jid2");
		goodsId = Long.parseLong((String) m.remove("goodsId"));
		goodsType = Integer.parseInt((String) m.remove("goodsType"));
		if (m.containsKey("goodsName"))
			goodsName = (String) m.remove("goodsName");
		if (m.containsKey("goodsIcon"))
			goodsIcon = (String) m.remove("goodsIcon");
		if (m.containsKey("goodsNums"))
			goodsNums = Integer.parseInt((String) m.remove("goodsNums"));
		// goodsPrice is read with get, not remove, so it stays in the map and the loop below also
		// copies it into the extension.
		if (m.containsKey("goodsPrice"))
			goodsPrice = Double.parseDouble((String) m.get("goodsPrice"));
		// Parsed as a float and then widened, so "0.1" is stored as 0.10000000149011612.
		amount = Float.parseFloat((String) m.remove("amount"));
		tradeDate = (String) m.remove("tradeDate");
		handleDate = (String) m.remove("handleDate");
		remark = (String) m.remove("remark");
		flag = Integer.parseInt((String) m.remove("flag"));
		status = Integer.parseInt((String) m.remove("status"));
		distributionStatus = Integer.parseInt((String) m
				.remove("distributionStatus"));
		// Each key left in the map goes into the extension, and each non-null value also sets the
		// dirty flag.
		for (Iterator i = m.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			putValue(key, (String) m.get(key));
		}

	}

	public AccountDetail(Parcel source) {
		super(source);
		id = source.readLong();
		orderNo = source.readString();
		jid = source.readString();
		tradeType = source.readInt();
		tradeName = source.readString();
		payType = source.readInt();
		payStatus = source.readInt();

		jid2 = source.readString();
		goodsId = source.readLong();
		goodsType = source.readInt();
		goodsName = source.readString();
		goodsIcon = source.readString();
		goodsNums = source.readInt();
		goodsPrice = source.readDouble();
		amount = source.readDouble();
		tradeDate = source.readString();
		handleDate = source.readString();
		remark = source.readString();
		flag = source.readInt();
		status = source.readInt();
		distributionStatus = source.readInt();
		// The last string is the extension XML, or null when the extension had no values; in that
		// case parseExtension builds a fresh empty extension.
		parseExtension(source.readString());
	}

	public final String getJid2Name() {
		return getValue("jid2Name");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(id);
		dest.writeString(orderNo);
		dest.writeString(jid);
		dest.writeInt(tradeType);
		dest.writeString(tradeName);
		dest.writeInt(payType);
		dest.writeInt(payStatus);

		dest.writeString(jid2);
		dest.writeLong(goodsId);
		dest.writeInt(goodsType);
		dest.writeString(goodsName);
		dest.writeString(goodsIcon);
		dest.writeInt(goodsNums);
		dest.writeDouble(goodsPrice);
		dest.writeDouble(amount);
		dest.writeString(tradeDate);
		dest.writeString(handleDate);
		dest.writeString(remark);

		dest.writeInt(flag);
		dest.writeInt(status);
		dest.writeInt(distributionStatus);
		dest.writeString(toXml());
	}

	@Override
	public final String getNamespace() {
		return "http://jabber.org/protocol/order#extras";
	}

}

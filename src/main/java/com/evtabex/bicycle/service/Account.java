package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户账户：余额、抵押金、基金及收款银行账号
 */
public class Account implements Parcelable {

	public static final Creator CREATOR = new AccountCreator();

	public float balance;
	public float depositBalance;
	public float fundBalance;
	public String bankName;
	public String cardNo;
	public String accountName;
	public String payPassword;

	public Account() {
	}

	Account(Parcel in) {
		balance = in.readFloat();
		depositBalance = in.readFloat();
		fundBalance = in.readFloat();
		bankName = in.readString();
		cardNo = in.readString();
		accountName = in.readString();
		payPassword = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeFloat(balance);
		out.writeFloat(depositBalance);
		out.writeFloat(fundBalance);
		out.writeString(bankName);
		out.writeString(cardNo);
		out.writeString(accountName);
		out.writeString(payPassword);
	}
}

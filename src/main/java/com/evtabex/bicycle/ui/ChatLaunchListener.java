/*
 * Click handler that opens the Chat activity for one fixed contact, passing as the intent's data
 * the URI that Contact.toUri builds from a constant account string.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evtabex.bicycle.service.Contact;

final class ChatLaunchListener implements View.OnClickListener
{
	final FundActivity activity;

	ChatLaunchListener(FundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(activity, Chat.class);
		Uri uri = Contact.toUri("qiyou");
		intent.setData(uri);
		activity.startActivity(intent);
	}

}

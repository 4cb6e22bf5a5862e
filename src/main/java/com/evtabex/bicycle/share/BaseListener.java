/*
 * Adapts Tencent's UI listener so subclasses override only handleComplete, which runs on each
 * completion; cancel and error do nothing.
 */
package com.evtabex.bicycle.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseListener implements IUiListener
{

	@Override
	public void onCancel()
	{
		
	}

	@Override
	public void onComplete(Object obj)
	{
		handleComplete();
	}

	@Override
	public void onError(UiError error)
	{
		
	}

	protected void handleComplete()
	{
	}

}

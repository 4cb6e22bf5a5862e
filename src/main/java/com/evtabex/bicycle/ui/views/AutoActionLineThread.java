/*
 * Counts the lines of the text view's text off the main thread. When there are more than six, it
 * asks the view's handler to collapse the view; otherwise it hands control back to the view's own
 * line check.
 */
package com.evtabex.bicycle.ui.views;

import android.os.Message;

final class AutoActionLineThread extends Thread
{
	final AutoActionTextView view;
	
	AutoActionLineThread(AutoActionTextView view)
	{
		super();
		
		this.view = view;
	}
	
	@Override
    public final void run()
    {
		try
		{
			// Stays -1 when the view has no text, and that case falls through to runLineCheck.
			int intLineCount = -1;
			
			if(AutoActionTextView.getText(this.view) != null)
			{
				final String strText = AutoActionTextView.getText(this.view).trim();
				// Lines are counted after trimming, so "a\nb\n" gives 2, and empty text still
				// gives 1.
				final String[] arrText = strText.split("\n");
				intLineCount = arrText.length;
				String logMessage = "-------------LineCount=" + intLineCount;
				
				if(intLineCount> 6)
				{
					// The collapse is posted as a message with code 1 because AutoActionHandler
					// acts only on that code, and the return skips runLineCheck.
					final Message msg = new Message();
					msg.what = 1;
					AutoActionTextView.getHandler(this.view).sendMessage(msg);
					
					return;
				}
			}
			
			AutoActionTextView.runLineCheck(this.view);
		}
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

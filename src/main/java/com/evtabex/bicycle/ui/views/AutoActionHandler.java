/*
 * Receives messages from AutoActionLineThread and collapses the text view, running on the Looper
 * of the thread that created the handler.
 */
package com.evtabex.bicycle.ui.views;

import android.os.Handler;
import android.os.Message;

final class AutoActionHandler extends Handler
{
	final AutoActionTextView view;
	
    AutoActionHandler(AutoActionTextView view)
	{
		super();
		
		this.view = view;
    }

	@Override
    public final void handleMessage(Message msg)
    {
        // Codes other than 1 are ignored, and an exception from collapse is printed and swallowed.
        if (msg.what == 1)
        {
        	try
            {
                AutoActionTextView.collapse(this.view);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}

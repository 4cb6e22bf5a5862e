/*
 * Runs on the looper it is given (ContactService passes the main looper) and hands each message
 * whose obj is an EndoEvent to ContactService.handleEvent; other messages are ignored.
 */
package com.evtabex.bicycle.service;

import android.os.Handler;
import android.os.Looper;

final class MessageHandler extends Handler
{
    final ContactService service;

    MessageHandler(ContactService contactservice, Looper looper)
    {
        super(looper);
        service = contactservice;
    }

    @Override
    public final void handleMessage(android.os.Message message)
    {
        if(message.obj instanceof EndoEvent)
            service.handleEvent((EndoEvent)message.obj);
    }
}

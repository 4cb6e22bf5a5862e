/*
 * Handler bound to the looper of the thread that creates it; message code 0 calls the button's
 * onHandlerMessage and other codes are ignored.
 */
package com.evtabex.bicycle.ui.views;

import android.os.Handler;
import android.os.Message;

final class MotivationButtonHandler extends Handler {
  final MotivationMainButton button;

  MotivationButtonHandler(MotivationMainButton button) {
    this.button = button;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        button.onHandlerMessage();
        break;
    }
  }

}

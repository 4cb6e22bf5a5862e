/*
 * Watches key events on a dialog: a back-key press dismisses the shared progress dialog through
 * GraphUiHelper.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Dismisses the progress dialog when the back key is pressed
final class CancelOnKeyListener implements DialogInterface.OnKeyListener {
  private final DialogInterface.OnCancelListener cancelListener = null;

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Only the key-down half of a back press acts, so the later key-up does not dismiss a second
    // time.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (cancelListener != null) {
        cancelListener.onCancel(dialog);
      }
      GraphUiHelper.dismissProgress();
    }
    // Returning false leaves the event unconsumed, so the dialog still gets its own back-key
    // handling.
    return false;
  }
}

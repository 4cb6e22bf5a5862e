/*
 * When the loading progress dialog is cancelled, calls cancel(true) on the shared
 * GraphUiHelper.asyncLoader, and skips the call when no loader is set.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.DialogInterface;

final class CancelLoadingListener implements DialogInterface.OnCancelListener {
  final LoadingEventHandler owner;

  CancelLoadingListener(LoadingEventHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    if (GraphUiHelper.asyncLoader != null) {
      GraphUiHelper.asyncLoader.cancel(true);
    }
  }
}

/*
 * Cancel handler given to the loading dialog in MemberListLoadTask.onPreExecute; it only keeps the
 * task reference, and its onCancel does nothing.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class MemberListLoadCancelListener implements DialogInterface.OnCancelListener {
    final MemberListLoadTask task;

    MemberListLoadCancelListener(MemberListLoadTask MemberLoadTask) {
        task=MemberLoadTask;
    }

    public final void onCancel(DialogInterface dialogInterface) {
    }

}

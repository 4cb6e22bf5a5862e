package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

/**
 * Progress-dialog cancel handler whose body is empty, so cancelling does nothing here.
 */
final class LoadCancelListener4 implements DialogInterface.OnCancelListener {
    final MemberListLoadTask task;

    LoadCancelListener4(MemberListLoadTask MemberLoadTask) {
        task=MemberLoadTask;
    }

    public final void onCancel(DialogInterface dialogInterface) {
    }

}

package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

/**
 * Common base type for the background load tasks. It adds nothing to AsyncTask.
 */
public abstract class AsyncTaskBase extends AsyncTask
{
}

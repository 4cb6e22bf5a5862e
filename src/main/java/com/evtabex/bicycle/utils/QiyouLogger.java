/*
 * Writes date-stamped lines to QiyouLog/Log.txt on external storage through one lazily created
 * instance. enabled is private and starts false, so writeLog returns at once while it stays false.
 */
package com.evtabex.bicycle.utils;

import android.os.Environment;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.io.File;
import java.io.FileWriter;

/**
 * 日志写入SD卡的QiyouLog目录
 */
public final class QiyouLogger
{
	private static boolean enabled = false;
	private static QiyouLogger instance;

	public static QiyouLogger getInstance()
	{
		if (instance == null)
			instance = new QiyouLogger();
		return instance;
	}

	FileWriter logWriter;

	public final void writeLog(String logStr)
	{
		if (!QiyouLogger.enabled)
			return;
		if (!Environment.MEDIA_MOUNTED.contentEquals(Environment.getExternalStorageState()))
			return;
		try
		{
			if (logWriter == null)
			{
				File sd = Environment.getExternalStorageDirectory();
				File dir = new File(sd, "QiyouLog");
				if (!dir.exists())
					dir.mkdirs();
				// FileWriter without append mode truncates Log.txt each time the writer is
				// created, including after an error reset.
				logWriter = new FileWriter(new File(dir, "Log" + ".txt"));
			}
			String out = GraphUiHelper.formatDate(System.currentTimeMillis());
			logWriter.append(out);
			logWriter.append(logStr);
			logWriter.append("\n");
			logWriter.flush();
		}
		catch (Exception e)
		{
			// Any failure closes and drops the writer, so the next call reopens the file.
			if (logWriter != null)
			{
				try
				{
					logWriter.close();
				}
				catch (Exception e1)
				{
				}
				logWriter = null;
			}
		}
	}
}

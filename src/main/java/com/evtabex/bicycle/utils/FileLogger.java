/*
 * Appends timestamped lines to a named file in a log2file folder on external storage. The
 * constructor makes the only attempt to open the file. writeLine writes only while m_writerReady
 * is true, so if storage was not mounted or opening failed, every line is silently dropped.
 */
package com.evtabex.bicycle.utils;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * 日志打印到文件
 */
public final class FileLogger
{
	public BufferedWriter m_writer;
	public boolean m_writerReady;

	public FileLogger(String fileName)
	{
		openLogFile(fileName);
	}

	private boolean openLogFile(String fileName)
	{
		if (!m_writerReady)
		{
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			{
				File sd = Environment.getExternalStorageDirectory();
				File dir = new File(sd, "log2file");
				try
				{
					if (!dir.exists())
						dir.mkdirs();

					File file = new File(dir, fileName);
					file.createNewFile();
					// Opened in append mode, so lines from earlier runs are kept.
					m_writer = new BufferedWriter(new FileWriter(file, true));

					m_writerReady = true;
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return m_writerReady;
	}

	public final void writeLine(String line)
	{
		if (m_writerReady)
		{
			try
			{
				Date now = new Date();
				m_writer.write("[" + now.toLocaleString() + "] " + line);
				m_writer.newLine();
				m_writer.flush();
			}
			catch (IOException e)
			{
			}
		}
	}
}

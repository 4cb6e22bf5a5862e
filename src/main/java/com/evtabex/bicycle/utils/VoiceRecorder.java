package com.evtabex.bicycle.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an AMR file at the given path.
 */
public final class VoiceRecorder
{
	private final String path;
	private MediaRecorder recorder;

	public VoiceRecorder(String path)
	{
		this.path = path;
	}

	public void start() throws IOException
	{
		File parent = new File(path).getParentFile();
		if (parent != null && !parent.exists())
			parent.mkdirs();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		try
		{
			recorder.prepare();
			recorder.start();
		}
		catch (RuntimeException e)
		{
			release();
			throw new IOException(e.toString());
		}
		catch (IOException e)
		{
			release();
			throw e;
		}
	}

	/** Ends the recording; a recording that captured nothing throws. */
	public void stopRecording() throws IOException
	{
		if (recorder == null)
			return;
		try
		{
			recorder.stop();
		}
		catch (RuntimeException e)
		{
			throw new IOException(e.toString());
		}
		finally
		{
			release();
		}
	}

	/** Ends the recording; a failed stop is dropped (the callers that check use stopRecording). */
	public void stop()
	{
		try
		{
			stopRecording();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/** Highest amplitude (0 to 32767) since the last call. */
	public double getAmplitude()
	{
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}

	private void release()
	{
		recorder.release();
		recorder = null;
	}
}

package com.ralrevio.api.comm;

/**
 * <p>
 * A sink for raw byte data
 */
public interface MessageSink
{
	/**
	 * <p>
	 * Passes the provided byte[] to this sink
	 * @param bytes byte[] data to pass to this sink
	 */
	public boolean send(byte[] bytes);
}

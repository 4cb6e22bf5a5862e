package com.ralrevio.api;

/**
* Message Parser
* Parses the incoming byte stream with a state machine and builds
* a complete message that was sent down the sdk port.
**/
public class BluetoothMessageParser
{
	/**
	 * Holds the size byte, the message id and the payload: at most 1 + 31 bytes.
	 */
	private static final short MAX_MSG_SIZE = 32;
	
	private static final byte WF_PROTOCOL = (byte) 0xEE;
	private static final char WF_PROTOCOL_VERSION = 0x01;
	
	public static byte highByte (short value)
	{
		return (byte) (value >> 8);
	}

	/* receive states */
	private BluetoothConnector connector = null;
	private ParserState state;
	private byte[] buffer;
	private byte payloadRemaining;
	private byte bufferIndex;
	private short checksum;

	public BluetoothMessageParser()
	{		
	}
	
	BluetoothMessageParser(BluetoothConnector bluetoothConnector) {
        connector = bluetoothConnector;
		buffer = new byte[MAX_MSG_SIZE];
		
		state = ParserState.MSG_STATE_WFSYNC;
		payloadRemaining = 0;
		bufferIndex = 0;
		checksum = 0;
	}

	public final void feed(byte byteIn)
	{
		switch (state)
		{
		case MSG_STATE_WFSYNC:
			if (byteIn == WF_PROTOCOL) {
				state = ParserState.MSG_STATE_WFVERSION;
				bufferIndex = 0;
				// Protocol and version bytes stay out of the checksum, matching send.
				checksum = 0; /* checksum does not include protocol byte */
			}
			break;

		case MSG_STATE_WFVERSION:
			if (byteIn == WF_PROTOCOL_VERSION)
				state = ParserState.MSG_STATE_WFSIZE;
			else
				state = ParserState.MSG_STATE_WFSYNC;
			break;

		case MSG_STATE_WFSIZE:
			/* Payload cannot be zero length and payload
			 * length must be <= 31.
			 */
			if ((byteIn == 0)
					|| ((short) ((short) byteIn & 0xff) > 31)) {
				state = ParserState.MSG_STATE_WFSYNC;
			} else {
				buffer[bufferIndex++] = byteIn;

				checksum += (short) ((short) byteIn & 0xff);

				// Counts the message id byte plus the ANT message.
				payloadRemaining = byteIn;
				state = ParserState.MSG_STATE_PAYLOAD;
			}
			break;

		case MSG_STATE_PAYLOAD:
			buffer[bufferIndex++] = byteIn;
			checksum += (short) ((short) byteIn & 0xff);

			if (--payloadRemaining == 0)
				state = ParserState.MSG_STATE_CHECKSUM;
			break;

		case MSG_STATE_CHECKSUM:
			checksum += (short) ((short) byteIn & 0xff);

			// including the checksum byte, a valid message sums to zero
			if ((short) (checksum & 0xff) == 0)
			{
				/* process valid message */

				switch (buffer[1]) {
				// buffer[1] is the message id; only 0x11 is handled, and other ids are dropped.
				case 0x11:
					// incoming ANT message
					if (connector.getSensorHost() != null) {
						// size includes the message id byte, the ANT message follows it
						int messageSize = buffer[0] - 1;
						byte[] antRxMessage = new byte[messageSize];
						
						for(int i = 0; i < messageSize; i++)
						{
							antRxMessage[i] = buffer[i+2];
						}
						
						connector.getSensorHost().processMessage(antRxMessage);
					}
					break;
				default:
					break;
				}
			}

			// Always returns to sync after the checksum byte; frames with a bad checksum are
			// dropped silently.
			state = ParserState.MSG_STATE_WFSYNC;
			break;
		}
	}
}

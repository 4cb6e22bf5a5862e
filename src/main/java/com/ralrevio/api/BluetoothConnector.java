package com.ralrevio.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.ralrevio.api.comm.AntCommandSender;
import com.ralrevio.api.comm.MessageSink;
import com.ralrevio.api.comm.BluetoothCommService;

/**
* This class provides a way to establish Bluetooth connection.
**/
public final class BluetoothConnector extends ConnectorBase implements MessageSink {
	// Member objects
	private BluetoothAdapter bluetoothAdapter = null;
	BluetoothMessageParser parser = new BluetoothMessageParser(this);
	private final Handler handler = new BluetoothHandler(this);
	// Name of the connected device
	String deviceName = null;
	/**
	 * Created only when an adapter exists and Bluetooth is enabled at construction; otherwise it
	 * stays null and send returns false.
	 */
	private BluetoothCommService commService = null;
	// ANT interface that sends its commands through this connector
	private AntCommandSender commManager = new AntCommandSender(this);
	
	
	BluetoothConnector(Context context, AntStateListener listener) {
		super(context, listener);
		// Get local Bluetooth adapter
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
        // If the adapter is null, then Bluetooth is not supported
        if (bluetoothAdapter == null) 
        {
        	Toast.makeText(context, "Bluetooth is not available", Toast.LENGTH_LONG).show();
        }
        else if (bluetoothAdapter.isEnabled())
        {
        	if (commService == null) 
        		commService = new BluetoothCommService(handler);
        }
	}


	@Override
	final IAntInterface getAntInterface() {
		return commManager;
	}
	
	
	
	@Override
	final boolean connectDevice(String address) 
	{
		if (bluetoothAdapter == null || commService == null) return false;
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		// Attempt to connect to the device
		
		commService.connect(device);
		
		// True only means the attempt was started; the connected state arrives later through
		// BluetoothHandler.
		return true;
	}
	
	
	
	/**
	 * Sends a message.
	 * @param buffer  A array of bytes to send
	  *              NOT INCLUDING: Message header, Message ID, Size, and Checksum
	 */
	@Override
	public final boolean send(byte[] buffer) 
	{
        // The frame is EE 01 size id payload checksum, with size = payload + 1. For example,
        // payload {0x4D, 0x00} gives size 3 and a 7-byte frame.
        if (commService != null) 
        {
        	// Create message to be sent, with correct protocol
        	// and message header
        	final byte sync        = (byte)0xEE;
        	final byte protocol    = (byte)0x01;
        	final byte messageId   = (byte)0x12;
        	int size		= buffer.length + 1;//include message id byte
        	
        	byte[] message = new byte[size + 4];
        	
        	//build the header
        	message[0] = sync;
        	message[1] = protocol;
        	// Size is stored in one byte, so it wraps above 255.
        	message[2] = (byte)size;
        	//assign message id
        	message[3] = messageId;
        	
        	int frameIndex = 4;
        	//the checksum covers size, message id and payload
        	short sum = (short)(size + messageId);
        	
        	// Get the message bytes, and add to the checksum
            for (int index = 0; index < buffer.length; index++, frameIndex++) 
            {
                message[frameIndex] = buffer[index];
                sum += (short)((short)buffer[index] & 0x00FF);
            }
            
            //checksum byte makes the low byte of the sum zero
            message[frameIndex] = (byte)((short)(255 - (short)(sum & 0x00FF) + 1) & 0x00FF);
            
 	 		return commService.write(message);
        }
        
        return false;
	}


	@Override
	final boolean hasData() {
		// state 2: connected
		return ((commService != null) && (commService.getState() == 2));
	}


	@Override
	final boolean forceAntConnection(String type) {
		// The Bluetooth path has no interface to force-claim, so this always returns false.
		return false;
	}


	@Override
	final void destroy() {
		// Closes the socket and ends the connect and connected threads.
		if (commService != null)
			commService.stop();
	}
}

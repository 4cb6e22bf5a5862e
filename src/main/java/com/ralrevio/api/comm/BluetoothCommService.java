package com.ralrevio.api.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * This class does all the work for setting up and managing Bluetooth
 * connections with other devices. It has a thread for connecting with a
 * device, and a thread for performing data transmissions when connected.
 */
public final class BluetoothCommService {
	/** Handler that receives connection status messages */
	final Handler handler;
	/** Bluetooth Hardware Adapter */
	final BluetoothAdapter adapter;
	/** Standard UUID */
	static final UUID RFCOMM_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/** Current state: 0 not connected, 1 connecting, 2 connected */
	private int state;
	/**
	 * Package-visible so ConnectThread can clear it under the service lock before calling
	 * connected().
	 */
	ConnectThread connectThread;
	private ConnectedThread connectedThread;

	/**
	 * Construct the Bluetooth communication support handler
	 *
	 * @param handler A Handler to receive connection status messages
	 */
	public BluetoothCommService(Handler handler) {
		adapter = BluetoothAdapter.getDefaultAdapter();
		this.handler = handler;
		state = 0;
	}

	/**
	 * Change the current communication state
	 *
	 * @param state The new state
	 */
	private void setState(int state) {
		// The state change and its message happen under one lock, so handlers see state messages
		// in the order the state changed. Message 1 carries the new state in arg1.
		synchronized (this) {
			String message = "setState() " + this.state + " -> " + state;
			this.state = state;
			// message 1: state changed
			handler.obtainMessage(1, state, -1).sendToTarget();
		}
	}

	/**
	 * Get the current communication state
	 *
	 * @return 0 when not connected, 1 when connecting, 2 when connected
	 */
	public final int getState() {
		synchronized (this) {
			return state;
		}
	}

	/**
	 * Start the ConnectThread to initiate a connection to a remote device.
	 *
	 * @param device  The BluetoothDevice to connect
	 */
	public final void connect(BluetoothDevice device) {
		synchronized (this) {
			String message = "connect to: " + device;
			// A pending attempt is cancelled only while connecting. Any live connection is dropped
			// too, so at most one thread of each kind runs.
			if (state == 1 && connectThread != null) {
				connectThread.cancel();
				connectThread = null;
			}
			if (connectedThread != null) {
				connectedThread.cancel();
				connectedThread = null;
			}
			connectThread = new ConnectThread(this, device);
			connectThread.start();
			setState(1);
		}
	}

	/**
	 * Start the ConnectedThread to begin managing a Bluetooth connection
	 *
	 * @param socket The BluetoothSocket on which the connection was made
	 * @param device The BluetoothDevice that has been connected
	 */
	public final void connected(BluetoothSocket socket, BluetoothDevice device) {
		synchronized (this) {
			// ConnectThread clears this field before calling in, so the socket it just connected
			// is not closed here.
			if (connectThread != null) {
				connectThread.cancel();
				connectThread = null;
			}
			if (connectedThread != null) {
				connectedThread.cancel();
				connectedThread = null;
			}
			connectedThread = new ConnectedThread(this, socket);
			connectedThread.start();
			// message 3: name of the connected device
			Message msg = handler.obtainMessage(3);
			Bundle bundle = new Bundle();
			bundle.putString("device_name", device.getName());
			msg.setData(bundle);
			handler.sendMessage(msg);
			setState(2);
		}
	}

	/**
	 * Write to the ConnectedThread in an unsynchronized manner
	 *
	 * @param out The bytes to write
	 * @see ConnectedThread#write(byte[])
	 */
	public final boolean write(byte[] out) {
		// The thread reference is copied under the lock and written outside it, so a blocking
		// stream write does not hold the service lock. Returns false unless connected. Write
		// errors are swallowed and still return true.
		ConnectedThread target;
		synchronized (this) {
			if (state != 2) {
				return false;
			}
			target = connectedThread;
		}
		target.write(out);
		return true;
	}

	/**
	 * Stop all threads
	 */
	public final void stop() {
		synchronized (this) {
			if (this.connectThread != null) {
				this.connectThread.cancel();
				this.connectThread = null;
			}
			if (this.connectedThread != null) {
				this.connectedThread.cancel();
				this.connectedThread = null;
			}
			this.setState(0);
		}
	}

	/**
	 * Connection Attempt Thread - Connecting as a client
	 */
	final class ConnectThread extends Thread {
		private BluetoothCommService service;
		private final BluetoothDevice device;
		private final BluetoothSocket socket;

		public ConnectThread(BluetoothCommService service, BluetoothDevice device) {
			this.service = service;
			this.device = device;
			BluetoothSocket tmp = null;
			try {
				tmp = device.createInsecureRfcommSocketToServiceRecord(RFCOMM_UUID);
			} catch (IOException e) {
			}
			socket = tmp;
		}

		public final void cancel() {
			try {
				if (this.socket != null) {
					this.socket.close();
				}
			} catch (IOException e) {
			}
		}

		@Override
		public final void run() {
			setName("ConnectThread");
			// Device discovery is cancelled before connecting because a running discovery slows
			// the connection.
			service.adapter.cancelDiscovery();
			try {
				if (socket == null) {
					throw new IOException("Socket not created");
				}
				socket.connect();
			} catch (IOException e) {
				e.toString();
				synchronized (service) {
					// An attempt that is no longer current was cancelled and reports nothing.
					if (service.connectThread != this) {
						return;
					}
					service.setState(0);
					// message 4: toast text
					Message msg = service.handler.obtainMessage(4);
					Bundle bundle = new Bundle();
					bundle.putString("toast", "Unable to connect device");
					msg.setData(bundle);
					service.handler.sendMessage(msg);
					try {
						if (socket != null) {
							socket.close();
						}
					} catch (IOException e2) {
					}
					// Stopping after a failed attempt clears both thread fields and sends state 0
					// again.
					service.stop();
				}
				return;
			}
			// Cleared under the service lock so connected() does not cancel this thread and close
			// the socket it hands over.
			synchronized (service) {
				service.connectThread = null;
			}
			service.connected(socket, device);
		}
	}

	/**
	 * This thread runs during a connection with a remote device.
	 * It handles all incoming and outgoing transmissions
	 */
	final class ConnectedThread extends Thread {
		private BluetoothCommService service;
		private final BluetoothSocket socket;
		private final InputStream inputStream;
		private final OutputStream outputStream;

		public ConnectedThread(BluetoothCommService service, BluetoothSocket socket) {
			this.service = service;
			this.socket = socket;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;
			try {
				tmpIn = socket.getInputStream();
				tmpOut = socket.getOutputStream();
			} catch (IOException e) {
			}
			inputStream = tmpIn;
			outputStream = tmpOut;
		}

		@Override
		public final void run() {
			byte[] buffer = new byte[1024];
			try {
				while (true) {
					// The read blocks until data arrives. The same buffer array is sent with every
					// message and is overwritten by the next read, so receivers should copy the
					// first arg1 bytes.
					int bytes = inputStream.read(buffer);
					// message 2: bytes read
					service.handler.obtainMessage(2, bytes, -1, buffer).sendToTarget();
				}
			} catch (IOException e) {
				// The loop ends only through an IOException, which includes cancel() closing the
				// socket.
				synchronized (service) {
					// A connection that is no longer current was cancelled and reports nothing.
					if (service.connectedThread != this) {
						return;
					}
					service.setState(0);
					// message 4: toast text
					Message msg = service.handler.obtainMessage(4);
					Bundle bundle = new Bundle();
					bundle.putString("toast", "Device connection was lost");
					msg.setData(bundle);
					service.handler.sendMessage(msg);
				}
			}
		}

		/**
		 * Write to the connected OutStream
		 *
		 * @param buffer The bytes to write
		 */
		public final void write(byte[] buffer) {
			try {
				outputStream.write(buffer);
			} catch (IOException e) {
			}
		}

		public final void cancel() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}

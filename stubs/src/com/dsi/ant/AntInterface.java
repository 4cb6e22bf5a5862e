// Stand-in for the ANT radio service (a device): claims the interface, broadcasts the ANT intents and sends the data pages of simulated sensors.
package com.dsi.ant;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.exception.AntInterfaceException;
import com.ralrevio.api.IAntInterface;

import java.util.HashMap;
import java.util.Map;

public class AntInterface implements IAntInterface
{
	public static final String ANT_ENABLED_ACTION = "com.dsi.ant.intent.action.ANT_ENABLED";
	public static final String ANT_DISABLED_ACTION = "com.dsi.ant.intent.action.ANT_DISABLED";
	public static final String ANT_RESET_ACTION = "com.dsi.ant.intent.action.ANT_RESET";
	public static final String ANT_INTERFACE_CLAIMED_ACTION = "com.dsi.ant.intent.action.ANT_INTERFACE_CLAIMED_ACTION";
	public static final String ANT_RX_MESSAGE_ACTION = "com.dsi.ant.intent.action.ANT_RX_MESSAGE_ACTION";
	public static final String ANT_MESSAGE = "com.dsi.ant.intent.ANT_MESSAGE";
	public static final String ANT_INTERFACE_CLAIMED_PID = "com.dsi.ant.intent.ANT_INTERFACE_CLAIMED_PID";

	/** Broadcast pages are sent about four times a second, as an ANT+ sensor does. */
	static final long PAGE_INTERVAL_MS = 250L;

	/** Sensors in range: device type to its current 8-byte data page. */
	private static final Map<Integer, byte[]> sensors = new HashMap<Integer, byte[]>();

	public interface ServiceListener
	{
		void onServiceConnected();

		void onServiceDisconnected();
	}

	/** What the radio holds for one channel. */
	private static final class Channel
	{
		boolean assigned;
		boolean open;
		short deviceNumber;
		byte deviceType;
		byte transmissionType;
		/** Device type of the sensor this channel has found, or -1 while searching. */
		int found = -1;
	}

	private Context context;
	private boolean enabled;
	private boolean claimed;
	private final Channel[] channels = new Channel[8];
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean ticking;
	private final Runnable tick = new Runnable()
	{
		@Override
		public void run()
		{
			sendPages();
		}
	};

	public AntInterface()
	{
		for (int i = 0; i < channels.length; i++)
			channels[i] = new Channel();
	}

	/**
	 * Puts a sensor of the given ANT+ device type (120 heart rate, 121 speed and cadence, ...) in
	 * range, sending the given 8 data bytes as its page from now on; null takes it out of range.
	 */
	public static void simulate(int deviceType, byte[] page)
	{
		synchronized (sensors)
		{
			if (page == null)
				sensors.remove(deviceType);
			else
				sensors.put(deviceType, page.clone());
		}
	}

	/** The device number a simulated sensor of this type reports. */
	public static short simulatedDeviceNumber(int deviceType)
	{
		return (short) (0x3000 | (deviceType & 0xFF));
	}

	private static byte[] pageOf(int deviceType)
	{
		synchronized (sensors)
		{
			return sensors.get(deviceType);
		}
	}

	public static boolean hasAntSupport(Context context)
	{
		return true;
	}

	public static void goToMarket(Context context)
	{
	}

	public boolean initService(Context context, ServiceListener listener)
	{
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return true;
	}

	public boolean isServiceConnected()
	{
		return context != null;
	}

	public void releaseService()
	{
		stopTicking();
		context = null;
	}

	public boolean isEnabled() throws AntInterfaceException
	{
		return enabled;
	}

	public void enable() throws AntInterfaceException
	{
		if (!enabled)
		{
			enabled = true;
			broadcast(new Intent(ANT_ENABLED_ACTION));
		}
	}

	public boolean hasClaimedInterface() throws AntInterfaceException
	{
		return claimed;
	}

	public boolean claimInterface() throws AntInterfaceException
	{
		if (!claimed)
		{
			claimed = true;
			broadcast(new Intent(ANT_INTERFACE_CLAIMED_ACTION).putExtra(ANT_INTERFACE_CLAIMED_PID, android.os.Process.myPid()));
		}
		return true;
	}

	public boolean requestForceClaimInterface(String appName) throws AntInterfaceException
	{
		return claimInterface();
	}

	public boolean stopRequestForceClaimInterface() throws AntInterfaceException
	{
		return true;
	}

	public boolean releaseInterface() throws AntInterfaceException
	{
		claimed = false;
		return true;
	}

	// --- the radio ---

	private void broadcast(Intent intent)
	{
		if (context != null)
			context.sendBroadcast(intent);
	}

	private void rx(byte... message)
	{
		broadcast(new Intent(ANT_RX_MESSAGE_ACTION).putExtra(ANT_MESSAGE, message));
	}

	/** Channel response: the command answered, with result 0 (no error) or an event code. */
	private void respond(byte channel, int commandId, int code)
	{
		rx((byte) 3, (byte) 0x40, channel, (byte) commandId, (byte) code);
	}

	private Channel channel(byte channel)
	{
		return channels[channel & 0x07];
	}

	@Override
	public void ANTResetSystem() throws AntInterfaceException
	{
		for (int i = 0; i < channels.length; i++)
			channels[i] = new Channel();
		stopTicking();
		broadcast(new Intent(ANT_RESET_ACTION));
	}

	@Override
	public void ANTAssignChannel(byte channel, byte channelType, byte network) throws AntInterfaceException
	{
		channel(channel).assigned = true;
		respond(channel, 0x42, 0);
	}

	@Override
	public void ANTUnassignChannel(byte channel) throws AntInterfaceException
	{
		channels[channel & 0x07] = new Channel();
		respond(channel, 0x41, 0);
	}

	@Override
	public void ANTSetChannelId(byte channel, short deviceNumber, byte deviceType, byte transmissionType) throws AntInterfaceException
	{
		Channel c = channel(channel);
		c.deviceNumber = deviceNumber;
		c.deviceType = deviceType;
		c.transmissionType = transmissionType;
		respond(channel, 0x51, 0);
	}

	@Override
	public void ANTSetChannelRFFreq(byte channel, byte frequency) throws AntInterfaceException
	{
		respond(channel, 0x45, 0);
	}

	@Override
	public void ANTSetChannelSearchTimeout(byte channel, byte timeout) throws AntInterfaceException
	{
		respond(channel, 0x44, 0);
	}

	@Override
	public void ANTSetLowPriorityChannelSearchTimeout(byte channel, byte timeout) throws AntInterfaceException
	{
		respond(channel, 0x63, 0);
	}

	@Override
	public void ANTSetChannelPeriod(byte channel, short period) throws AntInterfaceException
	{
		respond(channel, 0x43, 0);
	}

	@Override
	public void ANTAddChannelId(byte channel, short deviceNumber, byte deviceType, byte transmissionType, byte listIndex) throws AntInterfaceException
	{
		respond(channel, 0x59, 0);
	}

	@Override
	public void ANTConfigList(byte channel, byte listSize, byte exclude) throws AntInterfaceException
	{
		respond(channel, 0x5A, 0);
	}

	@Override
	public void ANTOpenChannel(byte channel) throws AntInterfaceException
	{
		channel(channel).open = true;
		respond(channel, 0x4B, 0);
		if (!ticking)
		{
			ticking = true;
			handler.postDelayed(tick, PAGE_INTERVAL_MS);
		}
	}

	@Override
	public void ANTCloseChannel(byte channel) throws AntInterfaceException
	{
		Channel c = channel(channel);
		boolean wasOpen = c.open;
		c.open = false;
		c.found = -1;
		respond(channel, 0x4C, 0);
		if (wasOpen)
			respond(channel, 0x01, 7); // event: channel closed
	}

	@Override
	public void ANTRequestMessage(byte channel, byte messageId) throws AntInterfaceException
	{
		Channel c = channel(channel);
		if (messageId == 0x51)
		{
			short number = c.found >= 0 ? simulatedDeviceNumber(c.found) : c.deviceNumber;
			byte type = c.found >= 0 ? (byte) c.found : c.deviceType;
			byte tx = c.found >= 0 ? (byte) 1 : c.transmissionType;
			rx((byte) 5, (byte) 0x51, channel, (byte) number, (byte) (number >> 8), type, tx);
		}
		else if (messageId == 0x52)
		{
			int status = c.open ? (c.found >= 0 ? 3 : 2) : (c.assigned ? 1 : 0);
			rx((byte) 2, (byte) 0x52, channel, (byte) status);
		}
	}

	@Override
	public void ANTSendAcknowledgedData(byte channel, byte[] data) throws AntInterfaceException
	{
		respond(channel, 0x01, 5); // event: transfer completed
	}

	@Override
	public void ANTSendBroadcastData(byte channel, byte[] data) throws AntInterfaceException
	{
	}

	@Override
	public void ANTConfigEventBuffering(short a, short b, short c, short d) throws AntInterfaceException
	{
	}

	@Override
	public void ANTDisableEventBuffering() throws AntInterfaceException
	{
	}

	@Override
	public int ANTSendBurstTransfer(byte channel, byte[] data) throws AntInterfaceException
	{
		return 0;
	}

	@Override
	public void ANTSendBurstTransferPacket(byte channel, byte[] data) throws AntInterfaceException
	{
	}

	@Override
	public int ANTSendPartialBurst(byte channel, byte[] data, int offset, boolean last) throws AntInterfaceException
	{
		return 0;
	}

	@Override
	public void ANTSetChannelTxPower(byte channel, byte power) throws AntInterfaceException
	{
	}

	@Override
	public void ANTSetProximitySearch(byte channel, byte threshold) throws AntInterfaceException
	{
	}

	private void stopTicking()
	{
		ticking = false;
		handler.removeCallbacks(tick);
	}

	/** One radio period: every open channel that has a matching sensor in range receives its page. */
	private void sendPages()
	{
		boolean anyOpen = false;
		for (int i = 0; i < channels.length; i++)
		{
			Channel c = channels[i];
			if (!c.open)
				continue;
			anyOpen = true;
			int type = c.deviceType & 0xFF;
			byte[] page = pageOf(type);
			if (page == null || (c.deviceNumber != 0 && c.deviceNumber != simulatedDeviceNumber(type)))
			{
				c.found = -1;
				continue;
			}
			c.found = type;
			byte[] message = new byte[11];
			message[0] = 9;
			message[1] = 0x4E;
			message[2] = (byte) i;
			System.arraycopy(page, 0, message, 3, Math.min(8, page.length));
			rx(message);
		}
		if (anyOpen && context != null)
			handler.postDelayed(tick, PAGE_INTERVAL_MS);
		else
			ticking = false;
	}
}

package com.evtabex.bicycle.sensor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the strap decoders find their frames in what the serial link delivers. */
@RunWith(RobolectricTestRunner.class)
public class StrapFramesTest {

	@Test
	public void polarFrameIsFoundAfterNoiseAndNeedsItsLengthCheck() {
		PolarSensor polar = new PolarSensor(null);
		polar.onData(new byte[] {0x11, 0x22, (byte) 0xFE, 8, (byte) ~8, 1, 0x40, 97, 0, 0}, 10);
		assertEquals(97, polar.heartRate);
		assertEquals(BatteryLevel.NORMAL, polar.state);
		// A length byte without its complement is no frame: the heart rate stays.
		polar.onData(new byte[] {(byte) 0xFE, 8, 8, 2, 0x60, 50}, 6);
		assertEquals(97, polar.heartRate);
	}

	@Test
	public void hxmPacketCountsOnlyWithItsChecksum() {
		byte[] packet = new byte[70];
		int at = 10;
		packet[at] = 0x02;
		packet[at + 1] = 0x26;
		packet[at + 2] = 55;
		packet[at + 11] = 80; // battery %
		packet[at + 12] = (byte) 158; // heart rate
		packet[at + 58] = crc8(packet, at + 3, at + 58);
		packet[at + 59] = 0x03;
		HxmSensor hxm = new HxmSensor(null);
		hxm.onData(packet, packet.length);
		assertEquals(158, hxm.heartRate);
		assertEquals(BatteryLevel.FULL, hxm.state);
		packet[at + 12] = 60;
		hxm.onData(packet, packet.length);
		assertEquals(158, hxm.heartRate);
	}

	/** Dallas/Maxim CRC-8 (reflected polynomial 0x8C), which the HxM puts after its payload. */
	private static byte crc8(byte[] data, int from, int to) {
		int crc = 0;
		for (int i = from; i < to; i++) {
			crc ^= data[i] & 0xFF;
			for (int b = 0; b < 8; b++)
				crc = (crc & 1) != 0 ? (crc >> 1) ^ 0x8C : crc >> 1;
		}
		return (byte) crc;
	}
}

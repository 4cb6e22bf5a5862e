package com.evtabex.bicycle.sensor;

import android.bluetooth.BluetoothDevice;

/**
 *  Bluetooth heart rate sensor implementation for HxM sensors.
 *
 */
public final class HxmSensor extends BluetoothHeartRateSensor {
    // CRC table
    static final byte[] crcTable = new byte[256];

    // Fill the CRC table
    static {
        for (int i = 0; i < 256; i++) {
            byte[] e = {(byte) i};
            for (int j = 0; j < 8; j++) {
                // The shift is done in int and narrowed back to byte, so the bit shifted out is
                // dropped.
                e[0] = (byte) (e[0] < 0 ? 0x8c ^ e[0] << 1 : e[0] << 1);
            }
            crcTable[i] = e[0];
        }
    }

    /**
     *  Name prefix of HxM devices.
     */
    public static String getNamePrefix() {
        return "HXM";
    }

    /**
     *  Initializes new sensor object.
     *
     *  @param device Bluetooth device of the paired sensor
     */
    HxmSensor(BluetoothDevice device) {
        this.device = device;
    }

    /**
     *  Called when data is received. Passes a byte buffer containing the
     *  received Bluetooth data and the length of received bytes as parameters.
     *
     *  @param buffer buffer of received bytes
     *  @param length number of received bytes
     */
    @Override
    public final void onData(byte[] buffer, int length) {
        
    	// Needs at least one full 60-byte packet; shorter input leaves values unchanged.
    	if (length >= 60) {
            int packetLength = 60;
            int limit = length - packetLength;

            // Stays 0 when no packet passes the CRC, which maps to EMPTY. Thresholds: above 70 is
            // FULL, 21 to 70 NORMAL, 5 to 20 LOW, anything lower EMPTY.
            int batteryLevel = 0;
            // limit = length - 60 keeps i + 59 in bounds; with length 75, start positions run 0 to
            // 15.
            for (int i = 0; i <= limit; i++) {

                if (((buffer[i] & 0xff) == 0x02)
                    && (buffer[i + 1] & 0xff) == 0x26) {

                    int crc = 0;
                    // The CRC covers packet offsets 3 to 57, shifted right bit by bit with 0x8c,
                    // and is compared against offset 58.
                    for (int l = i + 3; l < i + packetLength - 2; l++) {
                        crc ^= buffer[l] & 0xff;
                        for (int m = 0; m < 8; m++) {
                            if ((crc & 1) == 1) {
                                int n = crc >> 1;
                                crc = n ^ 0x8c;
                            } else {
                                crc >>= 1;
                            }
                        }
                    }

                    if (crc == (buffer[i + packetLength	- 2] & 0xff)) {
                        // Heart rate is offset 12 read unsigned; battery is offset 11 read as a
                        // signed byte.
                        heartRate = (short)(buffer[i + 12] & 0xff);
                        batteryLevel = buffer[i + 11];
                        break;
                    }
                }
            }
            
            // update battery level
            if (batteryLevel > 70) {
            	state = BatteryLevel.FULL;
            } else if (batteryLevel > 20) {
            	state = BatteryLevel.NORMAL;
            } else if (batteryLevel > 4) {
            	state = BatteryLevel.LOW;
            } else {
            	state = BatteryLevel.EMPTY;
            }
        }
    }
}

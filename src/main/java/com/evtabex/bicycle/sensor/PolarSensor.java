package com.evtabex.bicycle.sensor;

import android.bluetooth.BluetoothDevice;

/**
 *  Bluetooth heart rate sensor implementation for Polar sensors.
 *
 */
public final class PolarSensor extends BluetoothHeartRateSensor {

    /**
     *  Initializes new sensor object.
     *
     *  @param device Bluetooth device of the paired sensor
     */
    PolarSensor(BluetoothDevice device) {
        this.device = device;
    }

    /**
     *  Called when data is received from sensor. Passes a byte buffer containing
     *  received sensor data and a length of received bytes.
     *
     *  @param buffer buffer of received bytes
     *  @param length number of received bytes
     */
    @Override
    public final void onData(byte[] buffer, int length) {
        
    	// Shorter buffers leave heartRate and state unchanged.
    	if (length >= 6) {
            int flags = 0;
            int k = length - 6;

            // Looks for a 6-byte frame whose first byte is 0xfe and whose second byte is the
            // bitwise complement of the third. k = length - 6 keeps i + 5 in range; with length
            // 10, i runs 0 to 4.
            for (int i = 0; i <= k; i++) {
                if ((buffer[i] & 0xff) == 0xfe
                    && (buffer[i + 1] == ~buffer[i + 2])) {
                    // Unsigned value of byte 5, 0 to 255.
                    heartRate = (short)(buffer[i + 5] & 0xff);
                    // Only bits 5 and 6 of byte 4 are kept. If no frame matches, flags stays 0 and
                    // state becomes EMPTY.
                    flags = buffer[i + 4] & 0x60;
                    connected = false;
                    break;
                }
            }

            // Battery level flags
            if (flags == 0x60) {
                state = BatteryLevel.FULL;
            } else if (flags == 0x40) {
                state = BatteryLevel.NORMAL;
            } else if (flags == 0x20) {
                state = BatteryLevel.LOW;
            } else {
                state = BatteryLevel.EMPTY;
            }
        }
    }
}

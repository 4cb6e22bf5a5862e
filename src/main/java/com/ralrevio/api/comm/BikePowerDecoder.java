/*
 * Decodes ANT bike power pages into per-type raw state, derived averages and running totals, and
 * sends calibration requests to the sensor. parsePage first defers to SensorPageDecoder, then
 * dispatches each page it declined on byte 3: 0x01 calibration, 0x10 power only, 0x11 wheel
 * torque, 0x12 crank torque and 0x20 CTF. Each kind keeps its own previous values for deltas,
 * averages and accumulators, and the sensor type picked from the pages seen decides which set
 * getData and getRawData report. sendCalibration marks a request pending; parsePage resends it
 * after 2 s without an answer, and decodeDataPage resends or clears it on the sensor's reply.
 * reset, also run by the constructor, returns most decoding state, the type and the timestamp
 * tracker to their starting values.
 */
package com.ralrevio.api.comm;

import com.dsi.ant.exception.AntInterfaceException;
import com.ralrevio.api.BluetoothMessageParser;
import com.ralrevio.api.WFHardwareConnectorTypes$WFBikePowerType;
import com.ralrevio.api.data.WFBikePowerCTFData;
import com.ralrevio.api.data.WFBikePowerCalibrationData;
import com.ralrevio.api.data.WFBikePowerCrankTorqueData;
import com.ralrevio.api.data.WFBikePowerData;
import com.ralrevio.api.data.WFBikePowerPowerOnlyData;
import com.ralrevio.api.data.WFBikePowerRawData;
import com.ralrevio.api.data.WFBikePowerWheelTorqueData;
import com.ralrevio.api.data.WFSensorData;

public final class BikePowerDecoder extends SensorPageDecoder {

    /**
     * Receives a callback after each calibration page; stays null until setListener is called, and
     * while null no callback is made.
     */
    private BikePowerListener listener = null;

    /**
     * Last request given to sendCalibration, resent by parsePage on timeout and by decodeDataPage
     * on an error reply.
     */
    private WFBikePowerCalibrationData calibrationData = new WFBikePowerCalibrationData();
    /**
     * Subpage fields taken from calibration pages; reset() leaves them as they are.
     */
    private CalibrationState calibrationPages = new CalibrationState();

    /**
     * Raw fields of the latest page of each kind, decoded from payload bytes 4 to 10.
     */
    private PowerOnlyState powerOnlyState = new PowerOnlyState();
    private WheelTorqueState wheelTorqueState = new WheelTorqueState();
    private CrankTorqueState crankTorqueState = new CrankTorqueState();
    private CtfState ctfState = new CtfState();

    /**
     * Values derived from deltas between successive pages; the wheel, crank and CTF ones are
     * zeroed after 12 pages in a row with no new event.
     */
    private PowerAverage powerAverage = new PowerAverage();
    private WheelAverages wheelAverages = new WheelAverages();
    private CrankAverages crankAverages = new CrankAverages();
    private CtfAverages ctfAverages = new CtfAverages();

    /**
     * Last values each accumulator advanced from; unlike the prev fields they are never multiplied
     * by scaleFactor, so the accumulated sums stay continuous across a zero time delta.
     */
    private TorqueSnapshot wheelTorqueSnapshot = new TorqueSnapshot();
    private TorqueSnapshot crankTorqueSnapshot = new TorqueSnapshot();
    /**
     * Running totals that only grow until reset(); getData and getRawData report the torque sums
     * divided by 32.0f.
     */
    private TorqueAccumulator wheelTorqueAccumulator = new TorqueAccumulator();
    private TorqueAccumulator crankTorqueAccumulator = new TorqueAccumulator();
    /**
     * CTF totals: per-event torque times the events it covers, plus the event count.
     */
    private CtfAccumulator ctfAccumulator = new CtfAccumulator();

    /**
     * Field initializers run before this body, so reset() finds every state object already
     * created.
     */
    BikePowerDecoder() { reset(); }

    final void setListener(BikePowerListener listener) { this.listener = listener; }

    /**
     * Truncates to 16 bits, so 70000 becomes 4464; the value is subtracted from every later CTF
     * torque frequency. Always returns true.
     */
    final boolean setCalibrationOffset(int cal) {
        calibrationOffset = (short)cal;
        return true;
    }

    /**
     * Builds an 8-byte acknowledged message: byte 0 is 0x01, then calibrationId and reserved1 to
     * reserved6, each cast to a byte.
     */
    final boolean sendCalibration(WFBikePowerCalibrationData calibrationData) {
        boolean success = true;
        byte[] calData = new byte[8];

        calData[0] = (byte)0x01;
        calData[1] = (byte)calibrationData.calibrationId;
        calData[2] = (byte)calibrationData.reserved1;
        calData[3] = (byte)calibrationData.reserved2;
        calData[4] = (byte)calibrationData.reserved3;
        calData[5] = (byte)calibrationData.reserved4;
        calData[6] = (byte)calibrationData.reserved5;
        calData[7] = (byte)calibrationData.reserved6;

        // Kept so a timeout in parsePage or an error reply in decodeDataPage can send the same
        // request again.
        this.calibrationData = new WFBikePowerCalibrationData(calibrationData);

        // Pending flag and time are set before sending, so even a failed send leaves a request
        // that parsePage retries after 2000 ms.
        calibrationPending = true;
        calibrationSentTime = System.currentTimeMillis();

        // A send failure is printed and returned as false; the request stays pending.
        try {
            antInterface.ANTSendAcknowledgedData(channelNumber, calData);
        } catch (AntInterfaceException e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Decodes a page only when super.parsePage declined it. Reads bytes 3 to 10, so a page needs
     * at least 11 bytes. Any page that gets this far, even one with an unknown number in byte 3,
     * makes the method return true and sets dataReady.
     */
    @Override
    final boolean parsePage(byte[] page) {
        boolean bProcessed = super.parsePage(page);
        if (!bProcessed && (page != null))
        {
            // Byte 3 selects the page kind; bytes 4 to 10 are its payload.
            switch (page[3])
            {
                case (byte)0x01: {
                    // Byte 4 selects the calibration subpage.
                    switch (page[4]) {
                        case (byte)0xAC: {
                            calibrationPages.pages.pageA.reserved1 = page[5]; //Calibration ID
                            calibrationPages.pages.pageA.reserved2 = (byte)0xFF; // spared for future use
                            calibrationPages.pages.pageA.reserved3 = (byte)0xFF; // spared for future use
                            calibrationPages.pages.pageA.reserved4 = (byte)0xFF; // spared for future use
                            // Low byte in page[9], high byte in page[10]: 0x34 then 0x12 gives
                            // 0x1234.
                            calibrationPages.pages.pageA.reserved6 = (short) ((page[9] & 0x00FF) | ((page[10] << 8) & 0xFF00)); //Calibration data
                        }
                            break;
                        case (byte) 0xAF: {
                            calibrationPages.pages.pageB.value = (short) ((page[9] & 0x00FF) | ((page[10] << 8) & 0xFF00)); //Calibration data
                        }
                            break;
                        case (byte) 0x10: {
                            // The subpage id is kept in lastPageId; only id 1 has its value read.
                            lastPageId = page[5];
                            switch (lastPageId) {
                                case (byte) 0x01: {
                                    // Unlike the other subpages this value is big-endian, byte 9
                                    // high and byte 10 low. It becomes calibrationOffset, so every
                                    // later CTF page subtracts it.
                                    calibrationPages.pages.pageC.value = (short) ((page[10] & 0xFF) | ((page[9] << 8) & 0xFF00));
                                    calibrationOffset = calibrationPages.pages.pageC.value;
                                }
                                break;
                                default:
                            }
                        }
                        break;
                        case (byte) 0x12: {
                            // Bit 0 of byte 5 goes to flag and bit 1 to value; bytes 6-7 and 8-9
                            // are little-endian 16-bit values.
                            calibrationPages.pages.pageE.flag = (byte)(page[5] & 0x01);
                            calibrationPages.pages.pageE.value = (byte)((page[5] >> 1) & 0x01);
                            calibrationPages.pages.pageE.value2 = (short) ((page[6] & 0x00FF) | ((page[7] << 8) & 0xFF00));
                            calibrationPages.pages.pageE.value3 = (short) ((page[8] & 0x00FF) | ((page[9] << 8) & 0xFF00));

                            if (calibrationPages.pages.pageE.flag == 1) {
                            }
                        }
                        break;
                        default:
                            break;
                    }
                    // Runs after every 0x01 page whatever the subpage, reporting pageA's fields
                    // with calibrationId 0; the 16-bit reserved6 is split into its low byte
                    // (reserved6) and high byte (reserved7).
                    if (listener != null) {
                        WFBikePowerCalibrationData calData = new WFBikePowerCalibrationData();
                        calData.calibrationId = 0;
                        calData.reserved1 = calibrationPages.pages.pageA.reserved1;
                        calData.reserved2 = calibrationPages.pages.pageA.reserved2;
                        calData.reserved3 = calibrationPages.pages.pageA.reserved3;
                        calData.reserved4 = calibrationPages.pages.pageA.reserved4;
                        calData.reserved5 = calibrationPages.pages.pageA.reserved4;
                        calData.reserved6 = (byte)calibrationPages.pages.pageA.reserved6;
                        calData.reserved7 = BluetoothMessageParser.highByte(calibrationPages.pages.pageA.reserved6);
                        listener.bpCalibrationResponse(calData);
                    }
                }
                    break;

                case 0x10: {
                    // Keeps the type unidentified for the first five 0x10 pages: unidentifiedCount
                    // goes from 0 to 5, and the sixth page sets POWER_ONLY. Torque and CTF pages
                    // set their type at once, and once any type is set this branch no longer
                    // changes it.
                    if (sensorType == WFHardwareConnectorTypes$WFBikePowerType.WF_BIKE_POWER_TYPE_UNIDENTIFIED) {
                        if (unidentifiedCount >= 5) {
                            sensorType = WFHardwareConnectorTypes$WFBikePowerType.WF_BIKE_POWER_TYPE_POWER_ONLY;
                        } else {
                            unidentifiedCount++;
                        }
                    }

                    // Byte 4 is used as the event count; bytes 7-8 hold an accumulated value and
                    // 9-10 the instant power, both little-endian.
                    powerOnlyState.reserved1 = page[4];
                    powerOnlyState.instantCadence = page[6];
                    powerOnlyState.accumulatedPower = (short) ((page[7] & 0x00FF) | ((page[8] << 8) & 0xFF00));
                    powerOnlyState.instantPower = (short)((page[9] & 0x00FF) | ((page[10] << 8) & 0xFF00));

                    // The first page only seeds the previous values, since one page gives no
                    // delta.
                    if (firstPowerPacket) {
                        firstPowerPacket = false;
                        prevPowerEventCount = powerOnlyState.reserved1;
                        prevPowerTimestamp = powerOnlyState.accumulatedPower;
                    } else {
                        // Masking undoes counter wraparound: event count 250 then 2 gives (2 -
                        // 250) & 0xFF = 8; 0xFFFF does the same for 16-bit values.
                        powerEventDelta = (powerOnlyState.reserved1 - prevPowerEventCount) & 0xFF;
                        powerTimestampDelta = (powerOnlyState.accumulatedPower - prevPowerTimestamp) & 0xFFFF;

                        // Previous values move only when the event count changes, so pages
                        // repeating a count leave the average as it was. Example: count 10 to 12
                        // and accumulated value 1000 to 1400 give 400 / 2 = 200.
                        if (powerEventDelta != 0) {
                            //Calculate the average power
                            powerAverage.averagePower = powerTimestampDelta / powerEventDelta;
                            prevPowerEventCount = powerOnlyState.reserved1;
                            prevPowerTimestamp = powerOnlyState.accumulatedPower;
                        }

                    }
                }
                    break;
                // Wheel torque page; it sets the type on every page.
                case 0x11: {
                    sensorType = WFHardwareConnectorTypes$WFBikePowerType.WF_BIKE_POWER_TYPE_WHEEL_TORQUE;
                    wheelTorqueState.eventCount = page[4];
                    wheelTorqueState.wheelTicks = page[5];
                    wheelTorqueState.instantCadence = page[6];
                    // Bytes 7-8 are the wheel time and 9-10 the torque stamp, both little-endian
                    // and wrapping at 16 bits.
                    wheelTorqueState.wheelTimestamp = (short)((page[7] & 0x00FF) | ((page[8] << 8) & 0xFF00));
                    wheelTorqueState.wheelTorqueStamp = (short)((page[9] & 0x00FF) | ((page[10] << 8) & 0xFF00));

                    // The tracker is fed on every wheel page, the first one included.
                    timestampTracker.updateFromShort(wheelTorqueState.wheelTimestamp);

                    // The first page seeds both the prev values used for averages and the snapshot
                    // used for accumulators.
                    if (firstWheelPacket) {
                        firstWheelPacket = false;
                        prevWheelEventCount = wheelTorqueState.eventCount;
                        prevWheelTimestamp = (short) (wheelTorqueState.wheelTimestamp * scaleFactor);
                        prevWheelRevCount = (byte) (wheelTorqueState.wheelTicks * scaleFactor);
                        prevWheelTorqueStamp = (short) (wheelTorqueState.wheelTorqueStamp * scaleFactor);
                        wheelTorqueSnapshot.timestamp = wheelTorqueState.wheelTimestamp;
                        wheelTorqueSnapshot.timestamp = wheelTorqueState.wheelTimestamp;
                        wheelTorqueSnapshot.torqueStamp = wheelTorqueState.wheelTorqueStamp;
                        wheelTorqueSnapshot.eventCount = wheelTorqueState.wheelTicks;
                    } else {

                        // Deltas from the prev values, masked to undo 8-bit and 16-bit wrap.
                        wheelEventDelta = (wheelTorqueState.eventCount - prevWheelEventCount) & 0xFF;
                        wheelTimestampDelta = (wheelTorqueState.wheelTimestamp - prevWheelTimestamp) & 0xFFFF;
                        wheelRevDelta = (wheelTorqueState.wheelTicks - prevWheelRevCount) & 0xFF;
                        wheelTorqueStampDelta = (wheelTorqueState.wheelTorqueStamp - prevWheelTorqueStamp) & 0xFFFF;

                        // A page with no new event counts as idle; at 12 idle pages in a row the
                        // wheel averages are zeroed and the run restarts, so they are cleared
                        // again every 12 idle pages.
                        if (wheelEventDelta == 0) {
                            zeroWheelRunLength++;
                            if (zeroWheelRunLength >= 12) {
                                zeroWheelRunLength = 0;
                                wheelAverages.wheelRpm = 0;
                                wheelAverages.averageSpeed = 0;
                                wheelAverages.distance = 0;
                                wheelAverages.angularVelocity = 0;
                                wheelAverages.averageTorque = 0;
                                wheelAverages.averagePower = 0;
                            }
                        } else {
                            // Accumulators advance before the time check, so an event with an
                            // unchanged timestamp still adds its ticks and torque.
                            zeroWheelRunLength = 0;
                            scaleFactor = 1;

                    /* Accumulate the period, torque and tick deltas since the
                       last event. */
                            wheelTorqueAccumulator.accumulatedPeriod += (wheelTorqueState.wheelTimestamp - wheelTorqueSnapshot.timestamp) & 0xFFFF;
                            wheelTorqueSnapshot.timestamp = wheelTorqueState.wheelTimestamp;

                            wheelTorqueAccumulator.accumulatedTorque += (wheelTorqueState.wheelTorqueStamp - wheelTorqueSnapshot.torqueStamp) & 0xFFFF;
                            wheelTorqueSnapshot.torqueStamp = wheelTorqueState.wheelTorqueStamp;

                            wheelTorqueAccumulator.accumulatedTicks += (short) ((wheelTorqueState.wheelTicks - wheelTorqueSnapshot.eventCount) & 0xFF);

                            wheelTorqueSnapshot.eventCount = wheelTorqueState.wheelTicks;

                            // A new event with no time delta would divide by zero below, so every
                            // average goes to 0, and scaleFactor 0 makes the stored prev values 0.
                            if (wheelTimestampDelta == 0) {
                                wheelAverages.wheelRpm = 0;
                                wheelAverages.averageSpeed = 0;
                                wheelAverages.distance = 0;
                                wheelAverages.angularVelocity = 0;
                                wheelAverages.averageTorque = 0;
                                wheelAverages.averagePower = 0;
                                scaleFactor = 0;
                            } else {
                                // Shifting by 11 multiplies by 2048, the tracker scale, giving
                                // events per minute: 2 events over 2048 ticks give 60 × 4096 /
                                // 2048 = 120.
                                wheelAverages.wheelRpm = (short) (60.0 * ((float) (wheelEventDelta << 11) / wheelTimestampDelta));
                                // Integer math left to right: 2 events over 2048 ticks give 36 ×
                                // 8192 / 20480 = 14 after truncation; scaleFactor is always 1 in
                                // this branch.
                                wheelAverages.averageSpeed = (36 * (wheelEventDelta << 11 << 1)) / (wheelTimestampDelta * 10) * scaleFactor;
                                wheelAverages.distance = (2 * wheelRevDelta) * scaleFactor;
                                // 2 events over 2048 ticks give 32 × 804 / 2048 = 12 after
                                // truncation.
                                wheelAverages.angularVelocity = ((wheelEventDelta << 4) * 804) / wheelTimestampDelta * scaleFactor;
                                // Torque stamp delta over 32 per event: delta 640 with 2 events
                                // gives 640 / 64 = 10; power from the same delta over 2048 ticks
                                // is 320 × 804 / 2048 = 125.
                                wheelAverages.averageTorque = (wheelTorqueStampDelta / (wheelEventDelta * 32)) * scaleFactor;
                                wheelAverages.averagePower = ((wheelTorqueStampDelta >> 1) * 804 / wheelTimestampDelta) * scaleFactor;

                                // Adds cadence × elapsed ticks / 122880, where 122880 is 60 ×
                                // 2048; cadence 90 over 2048 ticks adds 1.5.
                                wheelAverages.calculatedCrankTicks += (wheelTorqueState.instantCadence & 0xFF) * (wheelTimestampDelta / 122880.0f);
                            }

                            /* Update the previous state for next time. */
                            prevWheelEventCount = wheelTorqueState.eventCount;
                            // Multiplying by scaleFactor stores 0 after a zero time delta, so the
                            // next delta is taken from 0 rather than from this page; the event
                            // count is stored unscaled.
                            prevWheelTimestamp = (short) (wheelTorqueState.wheelTimestamp * scaleFactor);
                            prevWheelRevCount = (byte) (wheelTorqueState.wheelTicks * scaleFactor);
                            prevWheelTorqueStamp = (short) (wheelTorqueState.wheelTorqueStamp * scaleFactor);
                        }
                    }
                }
                    break;
                // Crank torque page; same byte layout and formulas as the wheel page, without
                // speed, distance, rpm or calculated crank ticks.
                case 0x12: {
                    sensorType = WFHardwareConnectorTypes$WFBikePowerType.WF_BIKE_POWER_TYPE_CRANK_TORQUE;
                    crankTorqueState.eventCount = page[4];
                    crankTorqueState.crankTicks = page[5];
                    crankTorqueState.instantCadence = page[6];
                    crankTorqueState.crankTimestamp = (short)((page[7] & 0x00FF) | ((page[8] << 8) & 0xFF00));
                    crankTorqueState.crankTorqueStamp = (short)((page[9] & 0x00FF) | ((page[10] << 8) & 0xFF00));
                    timestampTracker.updateFromShort(crankTorqueState.crankTimestamp);

                    if (firstCrankPacket) {
                        firstCrankPacket = false;
                        prevCrankEventCount = crankTorqueState.eventCount;
                        prevCrankTimestamp = (short) (crankTorqueState.crankTimestamp * scaleFactor);
                        prevCrankTorqueStamp = (short) (crankTorqueState.crankTorqueStamp * scaleFactor);

                        crankTorqueSnapshot.timestamp = crankTorqueState.crankTimestamp;
                        crankTorqueSnapshot.torqueStamp = crankTorqueState.crankTorqueStamp;
                        crankTorqueSnapshot.eventCount = crankTorqueState.crankTicks;
                    } else {
                        crankEventDelta = (crankTorqueState.eventCount - prevCrankEventCount) & 0xFF;
                        crankTimestampDelta = (crankTorqueState.crankTimestamp - prevCrankTimestamp) & 0xFFFF;
                        crankTorqueStampDelta = (crankTorqueState.crankTorqueStamp - prevCrankTorqueStamp) & 0xFFFF;
                        // Idle pages zero the crank averages once, when the run reaches exactly
                        // 12; unlike the wheel branch the run is not restarted.
                        if (crankEventDelta == 0) {
                            zeroCrankRunLength++;

                            if (zeroCrankRunLength == 12) {
                                crankAverages.averageCadence = 0;
                                crankAverages.angularVelocity = 0;
                                crankAverages.averageTorque = 0;
                                crankAverages.averagePower = 0;
                            }
                        } else {
                            zeroCrankRunLength = 0;

                            scaleFactor = 1;

                            /* Accumulate the period, torque and tick deltas since the
                               last event. */

                            crankTorqueAccumulator.accumulatedPeriod += (crankTorqueState.crankTimestamp - crankTorqueSnapshot.timestamp) & 0xFFFF;
                            crankTorqueSnapshot.timestamp = crankTorqueState.crankTimestamp;

                            crankTorqueAccumulator.accumulatedTorque += (crankTorqueState.crankTorqueStamp - crankTorqueSnapshot.torqueStamp) & 0xFFFF;
                            crankTorqueSnapshot.torqueStamp = crankTorqueState.crankTorqueStamp;
                            crankTorqueAccumulator.accumulatedTicks += (short) ((crankTorqueState.crankTicks - crankTorqueSnapshot.eventCount) & 0xFF);
                            crankTorqueSnapshot.eventCount = crankTorqueState.crankTicks;

                            if (crankTimestampDelta == 0) {
                                scaleFactor = 0;
                                crankAverages.averageCadence = 0;
                                crankAverages.angularVelocity = 0;
                                crankAverages.averageTorque = 0;
                                crankAverages.averagePower = 0;
                            } else {
                                // 2 events over 2048 ticks give 60 × 4096 / 2048 = 120; torque and
                                // power follow the wheel formulas.
                                crankAverages.averageCadence = (60 * (crankEventDelta << 11) / crankTimestampDelta) * scaleFactor;
                                crankAverages.angularVelocity = ((crankEventDelta << 4) * 804) / crankTimestampDelta * scaleFactor;
                                crankAverages.averageTorque = (crankTorqueStampDelta / (crankEventDelta * 32)) * scaleFactor;
                                crankAverages.averagePower = ((crankTorqueStampDelta >> 1) * 804 / crankTimestampDelta) * scaleFactor;
                            }

                            // As for the wheel, time and torque prev values are stored scaled;
                            // crank ticks have no prev value and feed only the accumulator.
                            prevCrankEventCount = crankTorqueState.eventCount;
                            prevCrankTimestamp = (short) (crankTorqueState.crankTimestamp * scaleFactor);
                            prevCrankTorqueStamp = (short) (crankTorqueState.crankTorqueStamp * scaleFactor);
                        }
                    }
                }
                    break;
                // CTF page: its 16-bit fields are big-endian, high byte first.
                case 0x20: {
                    sensorType = WFHardwareConnectorTypes$WFBikePowerType.WF_BIKE_POWER_TYPE_CTF;
                    ctfState.eventCount = page[4];

                    ctfState.slope = (short)((page[6] & 0x00FF) | ((page[5] << 8) & 0xFF00));
                    ctfState.timestamp = (short)((page[8] & 0x00FF) | ((page[7] << 8) & 0xFF00));
                    ctfState.torqueTickStamp = (short)((page[10] & 0x00FF) | ((page[9] << 8) & 0xFF00));

                    // Deltas are formed before the first-page check; on the first page they come
                    // from zeroed prev values and go unused.
                    ctfEventDelta = (ctfState.eventCount - prevCtfEventCount) & 0xFF;
                    ctfTimestampDelta = (ctfState.timestamp - prevCtfTimestamp) & 0xFFFF;
                    ctfTorqueStampDelta = (ctfState.torqueTickStamp - prevCtfTorqueStamp) & 0xFFFF;

                    if (firstCtfPacket) {
                        // Done only on the first CTF page, seeded with that page's time; later
                        // pages feed the same tracker.
                        timestampTracker = new TimestampTracker();
                        timestampTracker.reset(0L);
                        timestampTracker.setIntervalSeconds(32);
                        timestampTracker.setScale(2000.0);
                        timestampTracker.updateFromShort(ctfState.timestamp);

                        firstCtfPacket = false;

                        prevCtfEventCount = ctfState.eventCount;
                        prevCtfTimestamp = ctfState.timestamp;
                        prevCtfTorqueStamp = ctfState.torqueTickStamp;
                    } else {
                        timestampTracker.updateFromShort(ctfState.timestamp);
                        // Idle handling matches the crank branch: the averages are zeroed once,
                        // when the run reaches 12.
                        if (ctfEventDelta == 0) {
                            zeroCtfRunLength++;

                            if (zeroCtfRunLength == 12) {
                                ctfAverages.averageCadence = 0;
                                ctfAverages.torqueFrequency = 0;
                                ctfAverages.averageTorque = 0;
                                ctfAverages.averagePower = 0;
                            }
                        } else {
                            zeroCtfRunLength = 0;

                            // 0x10 × 125 is 2000, the scale set on the tracker, so this is torque
                            // ticks per second minus calibrationOffset. Example: delta 1000 over
                            // 2000 time units with offset 500 gives 1000 - 500 = 500.
                            double parallelTorqueFrequency = (0x10 * ctfTorqueStampDelta * 125) / (float) ctfTimestampDelta - calibrationOffset;

                            // Slope 250 turns 500 into 10 × 500 / 250 = 20; 0x40 × 1875 is 60 ×
                            // 2000, so 1 event over 2000 units gives cadence 60, and power is π ×
                            // 20 × 60 / 30 ≈ 125.7.
                            double averageTorque = 10 * parallelTorqueFrequency / ctfState.slope;
                            double instCadence = (0x40 * ctfEventDelta * 1875) / (float) ctfTimestampDelta;
                            double averageCadence = instCadence;
                            double averagePower = (3.141592653589793 * (averageTorque * instCadence)) / 30;

                            // The int casts truncate toward zero, so 125.7 is stored as 125.
                            ctfAverages.averageCadence = (int) averageCadence;
                            ctfAverages.torqueFrequency = (int) parallelTorqueFrequency;
                            ctfAverages.averageTorque = (int) averageTorque;
                            ctfAverages.averagePower = (int) (averagePower);

                            // Prev values update only on a new event, so idle pages widen the next
                            // delta.
                            prevCtfEventCount = ctfState.eventCount;
                            prevCtfTimestamp = ctfState.timestamp;
                            prevCtfTorqueStamp = ctfState.torqueTickStamp;

                            // Total torque grows by the per-event torque times the number of
                            // events this delta covers.
                            ctfAccumulator.accumulatedTorque += ((averageTorque * ctfEventDelta));
                            ctfAccumulator.accumulatedTicks += ctfEventDelta;
                        }
                    }
                }
                break;
                default:
                    break;
        }

            // Checked on every decoded page: a request pending for over 2000 ms is resent, and the
            // resend restarts the 2 s wait.
            if (calibrationPending && ((System.currentTimeMillis()- calibrationSentTime) > 2000)) {
                sendCalibration(calibrationData);
            }

            // lastUpdateTime moves only when the current type's event count changes, so repeated
            // pages with the same count leave it unchanged. POWER_ONLY and UNIDENTIFIED both use
            // the power-only count.
            int currentEventCount;
            switch (sensorType) {
                case WF_BIKE_POWER_TYPE_CRANK_TORQUE:
                    currentEventCount = crankTorqueState.eventCount;
                    break;
                case WF_BIKE_POWER_TYPE_WHEEL_TORQUE:
                    currentEventCount = wheelTorqueState.eventCount;
                    break;
                case WF_BIKE_POWER_TYPE_CTF:
                    currentEventCount = ctfState.eventCount;
                    break;
                default:
                    currentEventCount = powerOnlyState.reserved1;
                    break;
            }

            if (currentEventCount != lastEventCount) {
                lastUpdateTime = System.currentTimeMillis();
                lastEventCount = (byte)currentEventCount;
            }

            bProcessed = true;
            dataReady = true;
        }
        return bProcessed;
    }

    /**
     * Clears dataReady and reports the current type's values, stamped with lastUpdateTime and the
     * tracker's timestamp and overflow flag.
     */
    @Override
    final WFSensorData getData() {
        dataReady = false;
        WFBikePowerData bpData = new WFBikePowerData(lastUpdateTime);
        bpData.sensorType = sensorType;
        bpData.timestamp = timestampTracker.getTimestamp();
        bpData.timestampOverflow = timestampTracker.isTimestampOverflow();
        // Wheel and crank torque totals are divided by 32.0f, while CTF reports its total as is.
        // Cadence and event count bytes are masked to 0-255, except CTF cadence, which is the
        // computed average.
        switch (sensorType) {
            case WF_BIKE_POWER_TYPE_CRANK_TORQUE: {
                bpData.fpAccumulatedTorque = (crankTorqueAccumulator.accumulatedTorque / 32.0f);
                bpData.ulAccumulatedTicks = crankTorqueAccumulator.accumulatedTicks;
                bpData.ulCalculatedCrankTicks = 0;

                bpData.ucInstCadence = (short)((short)crankTorqueState.instantCadence & 0xFF);
                bpData.ulAveragePower = crankAverages.averagePower;
                bpData.ucEventCount = (short)((short)crankTorqueState.eventCount & 0xFF);
                }
                break;
            case WF_BIKE_POWER_TYPE_WHEEL_TORQUE: {
                bpData.fpAccumulatedTorque = (wheelTorqueAccumulator.accumulatedTorque / 32.0f);
                bpData.ulAccumulatedTicks = wheelTorqueAccumulator.accumulatedTicks;
                // Truncates the fractional crank tick sum, so 12.9 becomes 12.
                bpData.ulCalculatedCrankTicks = (long)wheelAverages.calculatedCrankTicks;

                bpData.ucInstCadence = (short)((short)wheelTorqueState.instantCadence & 0xFF);
                bpData.ulAveragePower = wheelAverages.averagePower;
                bpData.ucEventCount = (short)((short)wheelTorqueState.eventCount & 0xFF);
                    }
                break;
            case WF_BIKE_POWER_TYPE_CTF:
                bpData.fpAccumulatedTorque = ctfAccumulator.accumulatedTorque;
                bpData.ulAccumulatedTicks = ctfAccumulator.accumulatedTicks;
                bpData.ulCalculatedCrankTicks = 0;

                bpData.ucInstCadence = (short)(int)ctfAverages.averageCadence;
                bpData.ulAveragePower = ctfAverages.averagePower;
                bpData.ucEventCount = (short)((short)ctfState.eventCount & 0xFF);
                break;
            // POWER_ONLY and UNIDENTIFIED report the power-only state and zero torque totals.
            default: {
                bpData.fpAccumulatedTorque = 0;
                bpData.ulAccumulatedTicks = 0;
                bpData.ulCalculatedCrankTicks = 0;

                bpData.ucInstCadence = (short)((short)powerOnlyState.instantCadence & 0xFF);
                bpData.ulAveragePower = powerAverage.averagePower;
                bpData.ucEventCount = (short)((short)powerOnlyState.reserved1 & 0xFF);
                }
                break;
        }

        return bpData;
    }

    /**
     * Handles the sensor's replies to a pending calibration request: with byte 3 equal to 1, byte
     * 4 of 0xAA or 6 resends the stored request and 5 clears the pending flag. Returns true only
     * in those three cases; with nothing pending every page returns false.
     */
    @Override
    final boolean decodeDataPage(byte[] page) {

        boolean bProcessed = false;

        if (page != null) {
            if (page[3] == 1) {
                if (calibrationPending) {
                    switch (page[4]) {
                        case (byte)0xAA:
                        case 6: { //Cal Req Err, Resend
                                sendCalibration(calibrationData);
                                bProcessed = true;
                                break;
                            }
                        case 5: { //Cal Success
                                calibrationPending = false;
                                bProcessed = true;
                                break;
                            }
                        default:
                            break;
                    }
                }
            }
        }

        return bProcessed;
    }

    /**
     * Reports the current type's raw state, averages and totals, plus pageA calibration fields
     * laid out as in the listener callback. Only the member matching the type is set:
     * crankTorqueData, wheelTorqueData, crankTorqueFreqData or powerOnlyData. Unlike getData it
     * leaves dataReady as it is.
     */
    @Override
    final WFSensorData getRawData() {
        WFBikePowerRawData bpData = new WFBikePowerRawData(lastUpdateTime);
        bpData.sensorType = sensorType;

        fillCommonData(bpData.commonData);
        bpData.calibrationData.calibrationId = 0;
        bpData.calibrationData.reserved1 = calibrationPages.pages.pageA.reserved1;
        bpData.calibrationData.reserved2 = calibrationPages.pages.pageA.reserved2;
        bpData.calibrationData.reserved3 = calibrationPages.pages.pageA.reserved3;
        bpData.calibrationData.reserved4 = calibrationPages.pages.pageA.reserved4;
        bpData.calibrationData.reserved5 = calibrationPages.pages.pageA.reserved4;
        bpData.calibrationData.reserved6 = (byte)calibrationPages.pages.pageA.reserved6;
        bpData.calibrationData.reserved7 = BluetoothMessageParser.highByte(calibrationPages.pages.pageA.reserved6);

        switch (sensorType) {
            case WF_BIKE_POWER_TYPE_CRANK_TORQUE: {
                WFBikePowerCrankTorqueData crankTorqueData = new WFBikePowerCrankTorqueData(lastUpdateTime);

                crankTorqueData.eventCount = (short)((short)crankTorqueState.eventCount & 0xFF);
                crankTorqueData.crankTicks = (short)((short)crankTorqueState.crankTicks & 0xFF);
                crankTorqueData.instantCadence = (short)((short)crankTorqueState.instantCadence & 0xFF);

                crankTorqueData.accumulatedCrankPeriod = crankTorqueAccumulator.accumulatedPeriod;
                crankTorqueData.accumulatedTorque = crankTorqueAccumulator.accumulatedTorque / 32.0f;
                crankTorqueData.accumulatedCrankTicks = crankTorqueAccumulator.accumulatedTicks;

                crankTorqueData.averageCadence = crankAverages.averageCadence;
                crankTorqueData.angularVelocity = crankAverages.angularVelocity;
                crankTorqueData.averageTorque = crankAverages.averageTorque;
                crankTorqueData.averagePower = crankAverages.averagePower;

                bpData.crankTorqueData = crankTorqueData;
            }
                break;
            case WF_BIKE_POWER_TYPE_WHEEL_TORQUE: {
                WFBikePowerWheelTorqueData wheelTorqueData = new WFBikePowerWheelTorqueData(lastUpdateTime);

                wheelTorqueData.eventCount = (short)((short)wheelTorqueState.eventCount & 0xFF);
                wheelTorqueData.wheelTicks = (short)((short)wheelTorqueState.wheelTicks & 0xFF);
                wheelTorqueData.instantCadence = (short)((short)wheelTorqueState.instantCadence & 0xFF);

                wheelTorqueData.accumulatedWheelPeriod = wheelTorqueAccumulator.accumulatedPeriod;
                wheelTorqueData.accumulatedTorque = wheelTorqueAccumulator.accumulatedTorque / 32.0f;
                wheelTorqueData.accumulatedWheelTicks = wheelTorqueAccumulator.accumulatedTicks;

                wheelTorqueData.averageSpeed = wheelAverages.averageSpeed;
                wheelTorqueData.distance = wheelAverages.distance;
                wheelTorqueData.angularVelocity = wheelAverages.angularVelocity;
                wheelTorqueData.averageTorque = wheelAverages.averageTorque;
                wheelTorqueData.averagePower = wheelAverages.averagePower;

                wheelTorqueData.calculatedCrankTicks = (long)wheelAverages.calculatedCrankTicks;
                // Masking reads the short as unsigned, so -1 becomes 65535.
                wheelTorqueData.wheelRPM = (int)(wheelAverages.wheelRpm & 0xFFFF);

                bpData.wheelTorqueData = wheelTorqueData;
            }
                break;
            case WF_BIKE_POWER_TYPE_CTF: {
                WFBikePowerCTFData ctfData = new WFBikePowerCTFData(lastUpdateTime);

                ctfData.eventCount = (short)((short)ctfState.eventCount & 0xFF);
                // The raw 16-bit CTF fields are masked to 0-65535 the same way.
                ctfData.slope = (int)(ctfState.slope & 0x00FFFF);
                ctfData.timestamp = (int)(ctfState.timestamp & 0x00FFFF);
                ctfData.torqueTickStamp = (int)(ctfState.torqueTickStamp & 0x00FFFF);

                ctfData.averageCadence = ctfAverages.averageCadence;
                ctfData.torqueFrequency = ctfAverages.torqueFrequency;
                ctfData.averageTorque = ctfAverages.averageTorque;
                ctfData.averagePower = ctfAverages.averagePower;
                ctfData.accumulatedTorque = ctfAccumulator.accumulatedTorque;
                ctfData.accumulatedCrankTicks = ctfAccumulator.accumulatedTicks;
                // calibrationOffset is reported unsigned too, so -100 reads as 65436.
                ctfData.calibrationOffset = (int)(calibrationOffset & 0x00FFFF);

                bpData.crankTorqueFreqData = ctfData;
            }
                break;
            default: {
                WFBikePowerPowerOnlyData powerOnlyData = new WFBikePowerPowerOnlyData(lastUpdateTime);
                powerOnlyData.eventCount = (short)((short)powerOnlyState.reserved1 & 0xFF);
                powerOnlyData.instantCadence = (short)((short)powerOnlyState.instantCadence & 0xFF);
                powerOnlyData.accumulatedPower = (int)(powerOnlyState.accumulatedPower & 0x00FFFF);
                powerOnlyData.instantPower = (int)(powerOnlyState.instantPower & 0x00FFFF);
                powerOnlyData.averagePower = powerAverage.averagePower;

                bpData.powerOnlyData = powerOnlyData;
            }
                break;
        }

        return bpData;

    }

    /**
     * Calls super.reset() first, then sets every per-type state, average, snapshot and accumulator
     * to 0, sets the first-page flags so each kind reseeds from its next page, and returns the
     * type to UNIDENTIFIED. calibrationOffset, calibrationData and the calibration pages keep
     * their values.
     */
    @Override
    final void reset() {
        super.reset();

        calibrationPending = false;
        lastEventCount = 0;

        powerOnlyState.reserved1 = 0;
        powerOnlyState.instantCadence = 0;
        powerOnlyState.accumulatedPower = 0;
        powerOnlyState.instantPower = 0;

        wheelTorqueState.eventCount = 0;
        wheelTorqueState.wheelTicks = 0;
        wheelTorqueState.instantCadence = 0;
        wheelTorqueState.wheelTimestamp = 0;
        wheelTorqueState.wheelTorqueStamp = 0;

        crankTorqueState.eventCount = 0;
        crankTorqueState.crankTicks = 0;
        crankTorqueState.instantCadence = 0;
        crankTorqueState.crankTimestamp = 0;
        crankTorqueState.crankTorqueStamp = 0;

        ctfState.eventCount = 0;
        ctfState.slope = 0;
        ctfState.timestamp = 0;
        ctfState.torqueTickStamp = 0;

        scaleFactor = 1;
        powerAverage.averagePower = 0;
        firstPowerPacket = true;
        prevPowerEventCount = 0;
        prevPowerTimestamp = 0;
        powerEventDelta = 0;
        powerTimestampDelta = 0;

        wheelAverages.averageSpeed = 0;
        wheelAverages.distance = 0;
        wheelAverages.angularVelocity = 0;
        wheelAverages.averagePower = 0;
        wheelAverages.averageTorque = 0;
        wheelAverages.wheelRpm = 0;
        wheelAverages.calculatedCrankTicks = 0;
        firstWheelPacket = true;
        zeroWheelRunLength = 0;
        wheelEventDelta = 0;
        wheelTimestampDelta = 0;
        prevWheelTimestamp = 0;
        prevWheelTorqueStamp = 0;
        prevWheelRevCount = 0;
        prevWheelEventCount = 0;
        wheelTorqueStampDelta = 0;
        wheelRevDelta = 0;

        crankAverages.averageCadence = 0;
        crankAverages.angularVelocity = 0;
        crankAverages.averagePower = 0;
        crankAverages.averageTorque = 0;
        firstCrankPacket = true;
        prevCrankEventCount = 0;
        crankEventDelta = 0;
        prevCrankTimestamp = 0;
        crankTimestampDelta = 0;
        prevCrankTorqueStamp = 0;
        crankTorqueStampDelta = 0;
        zeroCrankRunLength = 0;

        ctfAverages.averageCadence = 0;
        ctfAverages.averagePower = 0;
        ctfAverages.averageTorque = 0;
        ctfAverages.torqueFrequency = 0;
        firstCtfPacket = true;
        prevCtfEventCount = 0;
        ctfEventDelta = 0;
        prevCtfTimestamp = 0;
        ctfTimestampDelta = 0;
        prevCtfTorqueStamp = 0;
        ctfTorqueStampDelta = 0;
        zeroCtfRunLength = 0;

        sensorType = WFHardwareConnectorTypes$WFBikePowerType.WF_BIKE_POWER_TYPE_UNIDENTIFIED;
        unidentifiedCount = 0;

        wheelTorqueSnapshot.timestamp = 0;
        wheelTorqueSnapshot.torqueStamp = 0;
        wheelTorqueSnapshot.eventCount = 0;
        crankTorqueSnapshot.timestamp = 0;
        crankTorqueSnapshot.torqueStamp = 0;
        crankTorqueSnapshot.eventCount = 0;

        wheelTorqueAccumulator.accumulatedPeriod = 0;
        wheelTorqueAccumulator.accumulatedTorque = 0;
        wheelTorqueAccumulator.accumulatedTicks = 0;
        crankTorqueAccumulator.accumulatedPeriod = 0;
        crankTorqueAccumulator.accumulatedTorque = 0;
        crankTorqueAccumulator.accumulatedTicks = 0;
        ctfAccumulator.accumulatedTorque = 0;
        ctfAccumulator.accumulatedTicks = 0;

        // Built with the same calls as on the first CTF page, apart from the scale.
        timestampTracker = new TimestampTracker();
        timestampTracker.reset(0L);
        timestampTracker.setIntervalSeconds(0x20);
        // Wheel and crank torque pages count time in 1/2048 s. The first CTF page replaces this
        // tracker with one at 2000.
        timestampTracker.setScale(2048.0);

    }

    /**
     * Event count of the current type when lastUpdateTime last moved.
     */
    private byte lastEventCount;

    /**
     * Id from the last 0x10 calibration subpage.
     */
    private byte lastPageId;
    /**
     * True from sendCalibration until a success reply (5) in decodeDataPage or reset().
     */
    private boolean calibrationPending;
    /**
     * Wall-clock milliseconds of the last send, used for the 2000 ms retry.
     */
    private long calibrationSentTime;

    /**
     * First-page flags are true after reset(); each kind's first page only seeds prev values.
     */
    private boolean firstPowerPacket;
    private byte prevPowerEventCount;
    /**
     * Deltas hold the last masked difference: 0-255 for counts and 0-65535 for 16-bit fields.
     */
    private int powerEventDelta;
    private short prevPowerTimestamp;
    private int powerTimestampDelta;

    private boolean firstWheelPacket;
    /**
     * Consecutive pages with no new event for each kind; set back to 0 when an event arrives.
     */
    private byte zeroWheelRunLength;
    private int wheelEventDelta;
    private int wheelTimestampDelta;
    private short prevWheelTimestamp;
    private short prevWheelTorqueStamp;
    private byte prevWheelRevCount;
    private byte prevWheelEventCount;
    private int wheelRevDelta;
    private int wheelTorqueStampDelta;

    private boolean firstCrankPacket;
    private byte zeroCrankRunLength;
    private byte prevCrankEventCount;
    private int crankEventDelta;
    private short prevCrankTimestamp;
    private int crankTimestampDelta;
    private short prevCrankTorqueStamp;
    private int crankTorqueStampDelta;

    private boolean firstCtfPacket;
    private byte zeroCtfRunLength;
    private byte prevCtfEventCount;
    private int ctfEventDelta;
    private short prevCtfTimestamp;
    private int ctfTimestampDelta;
    private short prevCtfTorqueStamp;
    private int ctfTorqueStampDelta;
    /**
     * Set by setCalibrationOffset or by calibration subpage 0x10 with id 1, subtracted from each
     * CTF torque frequency, and kept across reset().
     */
    private short calibrationOffset;

    private byte scaleFactor; // 1 while the last time delta was valid, 0 after a zero time delta

    private WFHardwareConnectorTypes$WFBikePowerType sensorType; // bike power type
    private byte unidentifiedCount; // number of <unidentified> cycles before assigned a power only sensor
    /**
     * Replaced on reset() and on the first CTF page; fed by wheel, crank and CTF pages.
     */
    private TimestampTracker timestampTracker;

}

/*
 * Drives one numbered ANT radio channel through connecting to a sensor, staying connected and
 * disconnecting, by issuing one IAntInterface command at a time and choosing the next from each
 * reply. ChannelManager feeds incoming messages to processMessage. processMessage routes replies
 * and events to handleSetupMessage or handleDisconnectMessage depending on targetState, data pages
 * to the SensorPageDecoder, channel-ID replies to onChannelIdReceived and status replies to
 * processChannelStatus. currentState tracks what the radio last reported, targetState holds what
 * the channel is working towards, and the channel can be reused only when both are idle. A
 * Handler-posted poll and the messageHistory bit field track whether messages keep arriving, and
 * saveState and restoreState carry the states across an Android Bundle.
 */
package com.ralrevio.api.comm;

import android.os.Bundle;
import android.os.Handler;

import com.dsi.ant.AntDefine;
import com.dsi.ant.exception.AntInterfaceException;
import com.ralrevio.api.IAntInterface;
import com.ralrevio.api.comm.WFConnectionParams.WFDeviceParams;
import com.ralrevio.api.comm.WFSensorConnection.SensorConnectionHost;
import com.ralrevio.api.comm.WFSensorConnection.WFSensorConnectionStatus;

/**
 * Acts as the SensorConnectionHost for the WFSensorConnection it creates, answering cancelSearch,
 * getSensorHandler and getMessageSuccessRate.
 */
final class AntChannel
  implements SensorConnectionHost
{
  /**
   * Device type, number, period, search timeout and search start time for the current connection;
   * resetState zeroes all of them.
   */
  private ChannelState channelState;
  private byte channelNumber;
  /**
   * Last state the radio reported or a reply implied; compared with targetState to decide the next
   * command.
   */
  private WFSensorConnectionStatus currentState;
  private WFConnectionParams connectionParams;
  private IAntInterface antInterface;
  /**
   * State the channel is driving towards; it selects which reply handler runs and how
   * handleFailure recovers.
   */
  private WFSensorConnectionStatus targetState;
  /**
   * Device the channel ID is set to; device number 0 is used for a wildcard search and is replaced
   * once a device is found.
   */
  private WFDeviceParams targetDevice;
  /**
   * One bit per message, newest in bit 0: processMessage shifts in a 1, a poll tick with no
   * traffic shifts in four 0s, and event 2 clears bit 0.
   */
  int messageHistory;
  /**
   * Set whenever the channel sends or receives; a poll tick clears it, so a tick that finds it
   * already clear means a second without traffic.
   */
  boolean needsUpdate;
  /**
   * Built with the no-argument constructor, so it posts to the looper of the thread that
   * constructs the channel.
   */
  Handler handler = new Handler();
  private Runnable pollTask = new ChannelPollTask(this);
  /**
   * Decoder for the connected sensor's data pages; set only once onChannelIdReceived accepts a
   * device, and cleared on abort or teardown.
   */
  private SensorPageDecoder sensorHandler;
  private ChannelManager listener;
  private WFSensorConnection sensorConnection;
  
  AntChannel(IAntInterface antIface, ChannelManager owner, byte channel)
  {
    this.antInterface = antIface;
    this.listener = owner;
    this.channelNumber = channel;
    this.channelState = new ChannelState(this);
    this.connectionParams = null;
    this.sensorConnection = null;
    resetState();
  }
  
  private static byte convertTimeout(short timeout)
  {
    // Divides by 2.5, truncates, then narrows to a byte: 30 gives 12, 31 gives 12.4 and so 12; 320
    // and above give 128 or more, which wraps to a negative byte.
    int value = (int)((float)timeout / 2.5F);
    return (byte)value;
  }
  
  /* Poll tick: when no message arrived since the last tick, records missed
   * messages in the history and asks for the channel status. */
  static void onPollTimer(AntChannel channel)
  {
    if (!channel.needsUpdate)
    {
      // Shifts in four missed-message bits, and the mask keeps them zero; for example 0b1011
      // becomes 0b10110000.
      channel.messageHistory = channel.messageHistory << 4 & ~0xF;
      channel.requestChannelStatus();
      // Set so the next tick takes the else branch and sends no second status request straight
      // after this one.
      channel.needsUpdate = true;
    }
    else
    {
      channel.needsUpdate = false;
    }
  }
  
  /**
   * Fills deviceType and channelPeriod for a known sensor type, then resets the device number,
   * sets search timeout 12 and starts the search clock. Returns false and changes nothing for any
   * other type. Types 64 and 512 are accepted here but get no decoder in onChannelIdReceived.
   */
  private static boolean applySensorType(ChannelState state, int sensorType)
  {
    boolean ret = true;
    switch (sensorType)
    {
    case 1: 
      state.deviceType = 11;
      state.channelPeriod = 8182;
      break;
    case 32: 
      state.deviceType = 120;
      state.channelPeriod = 8070;
      break;
    case 2: 
      state.deviceType = 123;
      state.channelPeriod = 8118;
      break;
    case 4: 
      state.deviceType = 122;
      state.channelPeriod = 8102;
      break;
    case 8: 
      state.deviceType = 121;
      state.channelPeriod = 8086;
      break;
    case 64: 
      state.deviceType = 119;
      state.channelPeriod = 8192;
      break;
    case 16: 
      state.deviceType = 124;
      state.channelPeriod = 8134;
      break;
    case 512: 
      state.deviceType = 21;
      state.channelPeriod = 8192;
      break;
    default: 
      ret = false;
    }
    if (ret)
    {
      state.deviceNumber = 0;
      state.searchTimeout = 12;
      // Starts the search clock that processChannelStatus measures timeouts against.
      state.timestamp = System.currentTimeMillis();
    }
    return ret;
  }
  
  /**
   * Runs when a type-64 message was not consumed by the decoder. The state-specific handler gets
   * the message first. Event codes in msg[4] that it did not consume fall through to the generic
   * recovery below.
   */
  private boolean handleEvent(byte[] msg)
  {
    boolean handled = false;
    if ((this.targetState == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTING) || (this.targetState == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED))
    {
      handled = handleSetupMessage(msg);
    }
    else if (this.targetState == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_DISCONNECTING) {
      handled = handleDisconnectMessage(msg);
    }
    if (!handled) {
      switch (msg[4])
      {
      case 24: 
        handleFailure();
        break;
      case 7: 
        // Reopens the channel unless the search has a nonzero requested timeout, in which case
        // checkSearchTimeout closes it instead.
        if (!checkSearchTimeout()) {
          try
          {
            this.antInterface.ANTOpenChannel(this.channelNumber);
          }
          catch (AntInterfaceException ex)
          {
            ex.printStackTrace();
          }
        }
        break;
      case 22: 
        try
        {
          this.antInterface.ANTOpenChannel(this.channelNumber);
        }
        catch (AntInterfaceException ex)
        {
          ex.printStackTrace();
        }
        break;
      case 21: 
        requestChannelStatus();
        break;
      case 2: 
        // event 2 marks the latest message as missed in the history
        this.messageHistory &= ~0x1;
      }
    }
    return handled;
  }
  
  /**
   * Only successful replies (message[4] == 0) are acted on. The code in message[3] picks the next
   * configuration command, so connecting proceeds as a chain of command and reply. Returns true
   * for every recognised code, which stops handleEvent's generic branch from also reacting.
   */
  private boolean handleSetupMessage(byte[] message)
  {
    boolean sent = false;
    if (message[4] == 0) {
      switch (message[3])
      {
      case 90: 
        try
        {
          this.antInterface.ANTOpenChannel(this.channelNumber);
        }
        catch (AntInterfaceException ex)
        {
          ex.printStackTrace();
        }
        // Restarts the search clock at the moment the channel is opened.
        this.channelState.timestamp = System.currentTimeMillis();
        sent = true;
        break;
      case 81: 
        try
        {
          this.antInterface.ANTSetChannelRFFreq(this.channelNumber, (byte)57);
        }
        catch (AntInterfaceException ex)
        {
          ex.printStackTrace();
        }
        sent = true;
        break;
      case 66: 
        try
        {
          this.antInterface.ANTSetChannelId(this.channelNumber, this.targetDevice.deviceNumber, this.channelState.deviceType, this.targetDevice.transmissionType);
        }
        catch (AntInterfaceException ex)
        {
          ex.printStackTrace();
        }
        sent = true;
        break;
      case 99: 
        // Skips the period command when already connected, but still consumes the reply.
        if (this.currentState != WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED) {
          try
          {
            this.antInterface.ANTSetChannelPeriod(this.channelNumber, this.channelState.channelPeriod);
          }
          catch (AntInterfaceException ex)
          {
            ex.printStackTrace();
          }
        }
        sent = true;
        break;
      case 89: 
        // Adds the remaining listed devices one per reply; when none are left, it enables the list
        // with its valid-device count.
        if (this.connectionParams.hasNextDevice())
        {
          WFDeviceParams devParams = this.connectionParams.nextDevice();
          try
          {
            this.antInterface.ANTAddChannelId(this.channelNumber, devParams.deviceNumber, this.channelState.deviceType, devParams.transmissionType, (byte)this.connectionParams.getDeviceIndex());
          }
          catch (AntInterfaceException ex)
          {
            ex.printStackTrace();
          }
        }
        else
        {
          try
          {
            this.antInterface.ANTConfigList(this.channelNumber, (byte)this.connectionParams.countValidDevices(), (byte)0);
          }
          catch (AntInterfaceException ex)
          {
            ex.printStackTrace();
          }
        }
        sent = true;
        break;
      case 65: 
        // Marks the radio unassigned so that assignChannel assigns again rather than taking the
        // failure path.
        this.currentState = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_IDLE;
        
        assignChannel();
        sent = true;
        break;
      case 67: 
        // When already connected or searching for any device, the list is set to zero entries.
        // Otherwise list building starts from the first device and continues one device per reply
        // in the 89 case.
        if ((this.targetState == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED) || (this.connectionParams.isWildcard()))
        {
          try
          {
            this.antInterface.ANTConfigList(this.channelNumber, (byte)0, (byte)0);
          }
          catch (AntInterfaceException ex)
          {
            ex.printStackTrace();
          }
        }
        else
        {
          WFDeviceParams devParams = this.connectionParams.selectFirstDevice();
          try
          {
            this.antInterface.ANTAddChannelId(this.channelNumber, devParams.deviceNumber, this.channelState.deviceType, devParams.transmissionType, (byte)this.connectionParams.getDeviceIndex());
          }
          catch (AntInterfaceException ex)
          {
            ex.printStackTrace();
          }
        }
        sent = true;
        break;
      case 68: 
        try
        {
          this.antInterface.ANTSetLowPriorityChannelSearchTimeout(this.channelNumber, this.channelState.searchTimeout);
        }
        catch (AntInterfaceException ex)
        {
          ex.printStackTrace();
        }
        sent = true;
        break;
      case 69: 
        try
        {
          this.antInterface.ANTSetChannelSearchTimeout(this.channelNumber, (byte)0);
        }
        catch (AntInterfaceException ex)
        {
          ex.printStackTrace();
        }
        sent = true;
        break;
      case 75: 
        // Only this reply moves currentState to connecting; connected is set by data messages in
        // processMessage.
        this.currentState = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTING;
        sent = true;
      }
    }
    return sent;
  }
  
  /**
   * Used while targetState is disconnecting. A reply of 76 marks the close in progress and 65
   * finishes teardown. Events 22 and 7 unassign, and any other event code asks for status so
   * processChannelStatus can drive the rest. Successful replies with other codes return false and
   * reach handleEvent.
   */
  private boolean handleDisconnectMessage(byte[] message)
  {
    boolean handled = false;
    switch (message[4])
    {
    case 0: 
      switch (message[3])
      {
      case 76: 
        this.currentState = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_DISCONNECTING;
        handled = true;
        break;
      case 65: 
        releaseConnection();
        handled = true;
      }
      break;
    case 22: 
    case 7: 
      try
      {
        this.antInterface.ANTUnassignChannel(this.channelNumber);
      }
      catch (AntInterfaceException ex)
      {
        ex.printStackTrace();
      }
      handled = true;
      break;
    default: 
      requestChannelStatus();
    }
    return handled;
  }
  
  /**
   * Reply to the channel-ID request. The device is accepted only if its number is nonzero and its
   * type matches the configured type; a decoder is then chosen by sensor type and the connection
   * is reported. Otherwise the connection drops back to connecting and handleFailure recovers
   * according to targetState.
   */
  private boolean onChannelIdReceived(byte[] msg)
  {
    boolean handled = false;
    short deviceNumber = AntDefine.USHORT_FROM_BYTES(msg[4], msg[3]);
    byte deviceType = msg[5];
    if ((deviceNumber != 0) && (deviceType == this.channelState.deviceType))
    {
      this.sensorHandler = null;
      switch (this.connectionParams.sensorType)
      {
      case 1: 
        this.sensorHandler = new BikePowerDecoder();
        break;
      case 32: 
        this.sensorHandler = new DistanceSensorHandler();
        break;
      case 2: 
        this.sensorHandler = new BikeSpeedDecoder();
        break;
      case 4: 
        this.sensorHandler = new BikeCadenceDecoder();
        break;
      case 8: 
        this.sensorHandler = new BikeSpeedCadenceDecoder();
        break;
      case 16: 
        this.sensorHandler = new StrideSensorHandler();
      }
      if (this.sensorHandler != null)
      {
        this.sensorHandler.setAntInterface(this.antInterface);
        this.sensorHandler.setChannelNumber(this.channelNumber);
        this.targetState = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED;
        this.channelState.deviceNumber = deviceNumber;
        // Raises the low-priority search timeout to 72 for the connected phase, and keeps the same
        // value in channelState.
        this.channelState.searchTimeout = 72;
        try
        {
          this.antInterface.ANTSetLowPriorityChannelSearchTimeout(this.channelNumber, this.channelState.searchTimeout);
        }
        catch (AntInterfaceException ex)
        {
          ex.printStackTrace();
        }
        // The device is known before the status change is reported, so listeners can store it.
        this.sensorConnection.setDeviceInfo(deviceNumber, msg[6]);
        this.sensorConnection.setConnectionStatus(WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED);
        // Records the found device, so a later reassignment sets the channel ID to it rather than
        // to the wildcard.
        this.targetDevice.deviceNumber = deviceNumber;
        this.targetDevice.transmissionType = ((byte)this.sensorConnection.getTransmissionType());
        if (this.listener != null) {
          this.listener.onDeviceConnected(this.sensorConnection);
        }
        handled = true;
      }
      else
      {
        // Sensor types with no decoder, such as 64 and 512, end the search here.
        abortSearch();
      }
    }
    else
    {
      if (this.sensorConnection != null) {
        this.sensorConnection.setConnectionStatus(WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTING);
      }
      handleFailure();
    }
    return handled;
  }
  
  /**
   * Clears the decoder in every case, but closes the channel only when not already disconnecting,
   * so repeated aborts send one close. Returns whether it closed.
   */
  private boolean abortSearch()
  {
    boolean searchAborted = this.targetState != WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_DISCONNECTING;
    this.sensorHandler = null;
    if (searchAborted) {
      closeChannel();
    }
    return searchAborted;
  }
  
  /**
   * Called on event 7 and on a timed-out status poll. A nonzero requested timeout ends the search;
   * with zero the search runs on and only the clock restarts. Returns true when the search was
   * aborted.
   */
  private boolean checkSearchTimeout()
  {
    boolean timedOut = false;
    if (this.targetState == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTING)
    {
      if (this.connectionParams.searchTimeout != 0)
      {
        timedOut = true;
        abortSearch();
      }
      this.channelState.timestamp = System.currentTimeMillis();
    }
    return timedOut;
  }
  
  /**
   * Assigns the channel only from the idle state; otherwise the failure path recovers. Either way
   * the poll is restarted one second out.
   */
  private void assignChannel()
  {
    if (this.currentState == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_IDLE) {
      try
      {
        this.antInterface.ANTAssignChannel(this.channelNumber, (byte)0, (byte)1);
      }
      catch (AntInterfaceException ex)
      {
        ex.printStackTrace();
      }
    } else {
      handleFailure();
    }
    this.needsUpdate = true;
    
    schedulePoll();
  }
  
  /**
   * Switching targetState first makes the close reply go to handleDisconnectMessage. Requires
   * sensorConnection to be set.
   */
  private void closeChannel()
  {
    this.targetState = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_DISCONNECTING;
    try
    {
      this.antInterface.ANTCloseChannel(this.channelNumber);
    }
    catch (AntInterfaceException ex)
    {
      ex.printStackTrace();
    }
    this.needsUpdate = true;
    
    this.sensorConnection.setConnectionStatus(WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_DISCONNECTING);
  }
  
  /**
   * Final teardown once the disconnect handling reaches its last step. State is reset before the
   * listener is told, so ChannelManager already sees the channel as idle. The connection is held
   * in a local so it can still be passed on after the field is cleared.
   */
  private void releaseConnection()
  {
    cancelPoll();
    resetState();
    this.sensorHandler = null;
    this.targetDevice = null;
    
    this.sensorConnection.setConnectionStatus(WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_IDLE);
    this.sensorConnection.invalidate();
    WFSensorConnection connection = this.sensorConnection;
    this.sensorConnection = null;
    
    this.connectionParams = null;
    if (this.listener != null) {
      this.listener.onDeviceDisconnected(connection);
    }
  }
  
  /**
   * Leaves both states idle, which is what isIdle, and through it
   * ChannelManager.getAvailableChannel, tests.
   */
  private void resetState()
  {
    this.channelState.deviceType = 0;
    this.channelState.deviceNumber = 0;
    this.channelState.channelPeriod = 0;
    this.channelState.searchTimeout = 0;
    this.channelState.timestamp = 0L;
    this.currentState = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_IDLE;
    this.targetState = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_IDLE;
  }
  
  private void schedulePoll()
  {
    // Cancelling first keeps at most one poll pending.
    cancelPoll();
    this.handler.postDelayed(this.pollTask, 1000L);
  }
  
  private void cancelPoll()
  {
    this.handler.removeCallbacks(this.pollTask);
  }
  
  /**
   * Recovery chosen by targetState: nothing when idle, repeat the close when disconnecting,
   * unassign when connecting, and a status request when connected so processChannelStatus can
   * reassign or retune.
   */
  private void handleFailure()
  {
    switch (this.targetState)
    {
    case WF_SENSOR_CONNECTION_STATUS_IDLE: 
      break;
    case WF_SENSOR_CONNECTION_STATUS_DISCONNECTING: 
      closeChannel();
      break;
    case WF_SENSOR_CONNECTION_STATUS_CONNECTING: 
      try
      {
        this.antInterface.ANTUnassignChannel(this.channelNumber);
      }
      catch (AntInterfaceException ex)
      {
        ex.printStackTrace();
      }
      break;
    case WF_SENSOR_CONNECTION_STATUS_CONNECTED: 
      requestChannelStatus();
    }
    this.needsUpdate = true;
  }
  
  /**
   * The reply arrives as message type 82 and is handled by processChannelStatus.
   */
  final void requestChannelStatus()
  {
    try
    {
      this.antInterface.ANTRequestMessage(this.channelNumber, (byte)82);
    }
    catch (AntInterfaceException ex)
    {
      ex.printStackTrace();
    }
  }
  
  public final WFSensorConnection getSensorConnection()
  {
    return this.sensorConnection;
  }
  
  /**
   * Starts a connection only when the channel is idle and a sensor type is given; otherwise it
   * returns null and leaves the channel alone. The search timeout comes from the caller when set,
   * else 4 for a multi-device list and 12 for one device. For example, a requested timeout of 30
   * becomes 12.
   */
  public final WFSensorConnection connectSensor(WFConnectionParams connectParams)
  {
    WFSensorConnection sensorConnection = null;
    if ((isIdle()) && (connectParams.sensorType != 0))
    {
      this.targetState = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTING;
      applySensorType(this.channelState, connectParams.sensorType);
      if (connectParams.searchTimeout != 0) {
        this.channelState.searchTimeout = convertTimeout(connectParams.searchTimeout);
      }
      else if (connectParams.countValidDevices() > 1) {
        this.channelState.searchTimeout = 4;
      } else {
        this.channelState.searchTimeout = 12;
      }
      this.targetDevice = null;
      // A wildcard search targets device 0 with transmission type 0; otherwise the first valid
      // device is targeted.
      if (connectParams.isWildcard())
      {
        this.targetDevice = new WFDeviceParams();
        this.targetDevice.deviceNumber = 0;
        this.targetDevice.transmissionType = 0;
      }
      else
      {
        this.targetDevice = connectParams.getValidDevices()[0];
      }
      // Starts the success-rate history empty for the new connection.
      this.messageHistory = 0;
      this.connectionParams = new WFConnectionParams(connectParams);
      
      assignChannel();
      
      sensorConnection = WFSensorConnection.create(connectParams.sensorType, this.channelNumber, this);
      
      sensorConnection.setConnectionStatus(WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTING);
    }
    if (sensorConnection != null) {
      this.sensorConnection = sensorConnection;
    }
    return sensorConnection;
  }
  
  /**
   * Rebuilds state from a saveState bundle. Enum values are stored as ordinals, so the enum order
   * must match the one used when saving; a missing key reads as 0 and maps to the first constant.
   * Channel settings are recomputed from the restored parameters the same way connectSensor does.
   */
  public final void restoreState(Bundle state)
  {
    this.currentState = WFSensorConnectionStatus.values()[state.getInt("currentState")];
    this.targetState = WFSensorConnectionStatus.values()[state.getInt("targetState")];
    Bundle b = state.getBundle("connectionParams");
    if (b != null)
    {
      this.connectionParams = new WFConnectionParams();
      this.connectionParams.readFromBundle(b);
    }
    b = state.getBundle("targetDevParams");
    if (b != null)
    {
      this.targetDevice = new WFDeviceParams();
      this.targetDevice.readFromBundle(b);
    }
    if (this.connectionParams != null)
    {
      applySensorType(this.channelState, this.connectionParams.sensorType);
      if (this.connectionParams.searchTimeout != 0) {
        this.channelState.searchTimeout = convertTimeout(this.connectionParams.searchTimeout);
      }
      else if (this.connectionParams.countValidDevices() > 1) {
        this.channelState.searchTimeout = 4;
      } else {
        this.channelState.searchTimeout = 12;
      }
      this.sensorConnection = WFSensorConnection.create(this.connectionParams.sensorType, this.channelNumber, this);
      this.sensorConnection.setConnectionStatus(WFSensorConnectionStatus.values()[state.getInt("connectionState")]);
      
      schedulePoll();
      // Nudges the radio according to the restored targetState; with a connected target this sends
      // a status request, whose reply resumes the normal status handling.
      handleFailure();
    }
  }
  
  /**
   * Entry point for messages ChannelManager routes here. Every message first sets bit 0 of the
   * history. msg[1] is the message type and the low five bits of msg[2] are the channel, so 0x23
   * gives channel 3. A message for another channel only changes the history.
   */
  public final void processMessage(byte[] msg)
  {
    if (msg != null)
    {
      this.messageHistory <<= 1;
      this.messageHistory |= 0x1;
      
      byte channel = (byte)(msg[2] & 0x1F);
      if (channel == this.channelNumber)
      {
        this.needsUpdate = true;
        boolean handled = false;
        switch (msg[1])
        {
        case 64: 
          if ((this.sensorHandler != null) && (this.sensorHandler.decodeDataPage(msg))) {
            handled = true;
          }
          if (!handled) {
            handleEvent(msg);
          }
          break;
        case 80: 
        case 78: 
        case 79: 
          this.currentState = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED;
          // No device number yet means the channel ID is still unknown, so it is requested; the 81
          // reply goes to onChannelIdReceived.
          if (this.channelState.deviceNumber == 0) {
            try
            {
              this.antInterface.ANTRequestMessage(this.channelNumber, (byte)81);
            }
            catch (AntInterfaceException ex)
            {
              ex.printStackTrace();
            }
          } else if (this.targetState == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED) {
            this.sensorHandler.parsePage(msg);
          }
          break;
        case 81: 
          onChannelIdReceived(msg);
          
          break;
        case 82: 
          processChannelStatus(msg);
          
          break;
        }
      }
    }
  }
  
  /**
   * True only while a decoder exists and reports data.
   */
  public final boolean isSensorActive()
  {
    return this.sensorHandler != null ? this.sensorHandler.hasData() : false;
  }
  
  public final boolean isIdle()
  {
    return (this.currentState == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_IDLE) && (this.targetState == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_IDLE);
  }
  
  /**
   * Local teardown only: no radio command is sent and no listener is called. Clearing antInterface
   * means this channel cannot send again; ChannelManager nulls or replaces it afterwards.
   */
  public final void disconnect()
  {
    cancelPoll();
    this.sensorHandler = null;
    this.targetDevice = null;
    if (this.sensorConnection != null)
    {
      this.sensorConnection.setConnectionStatus(WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_IDLE);
      this.sensorConnection.invalidate();
      this.sensorConnection = null;
    }
    this.connectionParams = null;
    this.antInterface = null;
  }
  
  /**
   * Returns null when there is no connection, so ChannelManager stores nothing for that channel.
   * States are written as enum ordinals for restoreState.
   */
  public final Bundle saveState()
  {
    Bundle state = null;
    if (this.sensorConnection != null)
    {
      state = new Bundle();
      state.putInt("currentState", this.currentState.ordinal());
      state.putInt("targetState", this.targetState.ordinal());
      state.putInt("connectionState", this.sensorConnection.getConnectionStatus().ordinal());
      if (this.connectionParams != null) {
        state.putBundle("connectionParams", this.connectionParams.toBundle());
      }
      if (this.targetDevice != null) {
        state.putBundle("targetDevParams", this.targetDevice.toBundle());
      }
    }
    return state;
  }
  
  /**
   * Handles the status reply. The low two bits of msg[3] give a status from 0 to 3, which sets
   * currentState, and targetState then decides the next step. While connecting, status 2 waits, 0
   * reassigns, 1 retunes and 3 requests the channel ID. While disconnecting, the channel is
   * stepped down through close and unassign until status 0 releases it.
   */
  private void processChannelStatus(byte[] msg)
  {
    byte status = (byte)(msg[3] & 0x3);
    switch (status)
    {
    case 0: 
    case 1: 
      this.currentState = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_IDLE;
      break;
    case 2: 
      this.currentState = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTING;
      break;
    case 3: 
      this.currentState = WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED;
    }
    switch (this.targetState)
    {
    case WF_SENSOR_CONNECTION_STATUS_CONNECTING: 
      // The search has timed out once 5 s plus 2.5 s per search-timeout unit has passed since the
      // clock was last set; a timeout of 12 allows 35000 ms.
      boolean searchTimedOut = (this.targetState == WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTING) && !(System.currentTimeMillis() - this.channelState.timestamp < 1000.0F * (5.0F + 2.5F * this.channelState.searchTimeout));
      // Status 3 proceeds even after the time limit has passed.
      if ((status == 3) || (!searchTimedOut))
      {
        switch (status)
        {
        case 0: 
          assignChannel();
          break;
        case 1: 
          try
          {
            this.antInterface.ANTSetChannelRFFreq(this.channelNumber, (byte)57);
          }
          catch (AntInterfaceException ex)
          {
            ex.printStackTrace();
          }
          break;
        case 3: 
          try
          {
            this.antInterface.ANTRequestMessage(this.channelNumber, (byte)81);
          }
          catch (AntInterfaceException ex)
          {
            ex.printStackTrace();
          }
        }
      }
      else
      {
        checkSearchTimeout();
      }
      break;
    case WF_SENSOR_CONNECTION_STATUS_CONNECTED: 
      // While connected, statuses 2 and 3 need nothing; 0 and 1 restart the configuration from the
      // matching step.
      switch (status)
      {
      case 0: 
        assignChannel();
        break;
      case 1: 
        try
        {
          this.antInterface.ANTSetChannelRFFreq(this.channelNumber, (byte)57);
        }
        catch (AntInterfaceException ex)
        {
          ex.printStackTrace();
        }
      }
      break;
    case WF_SENSOR_CONNECTION_STATUS_DISCONNECTING: 
      switch (status)
      {
      case 2: 
      case 3: 
        try
        {
          this.antInterface.ANTCloseChannel(this.channelNumber);
        }
        catch (AntInterfaceException ex)
        {
          ex.printStackTrace();
        }
        break;
      case 1: 
        try
        {
          this.antInterface.ANTUnassignChannel(this.channelNumber);
        }
        catch (AntInterfaceException ex)
        {
          ex.printStackTrace();
        }
        break;
      case 0: 
        releaseConnection();
      }
      break;
    default: 
      break;
    }
  }
  
  @Override
  public final void cancelSearch()
  {
    // Closes the channel unless it is already disconnecting; the result is dropped.
    abortSearch();
  }
  
  @Override
  public final SensorPageDecoder getSensorHandler()
  {
    return this.sensorHandler;
  }
  
  @Override
  public final float getMessageSuccessRate()
  {
    // Counts set bits among all 32 history bits, so 24 set bits give 0.75; a fresh connection
    // starts at 0.
    int count = 0;
    for (int i = 0; i < 32; i++) {
      count += (this.messageHistory >> i & 0x1);
    }
    float normalized = count / 32.0F;
    return normalized;
  }
}

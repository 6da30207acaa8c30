package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.scheduler.ITimerDriver;
import com.seltaren.foundation.scheduler.TimerTask;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.DataBufferUtil;
import com.seltaren.foundation.utils.TextUtil;

/**
 * Handles the join handshake: sends the connect request and parses the
 * connect response before removing itself from the stack.
 */
public class JoinHandler extends AbstractAtomicStack
    implements ITimerDriver {
///Messages for use in request and response
  public static final byte[] JOIN_SIGNATURE = "JOIN".getBytes();
  public static final int ServerRespTimeout = 10000;
  public static final String logSerialize = "Connect request: ";

  private ISession _session;
  private ConnectRequest _req = null;
  private boolean _sendRequest = false;
  private TimerTask _timer = null;
  private DataBuffer _inData = null;

  /**
   * Instantiate a JoinHandler Object
   * @param bottom The bottom stack to perform transport layer connection with
   * @param session object that implements the remote join request
   */
  public JoinHandler(IStack bottom, ISession session) {
    super(0, bottom, "JoinHandler");
    _session = session;
  }

  /**
   * Initializes the JoinHandler for a connect request (JR)
   * which will be sent on the next pull.
   * @param req JR with credential, etc...
   */
  public void init(ConnectRequest req) {
    // Any timer left from an earlier request is cancelled. A new one starts when the request is
    // pulled.
    _req = req;
    _sendRequest = true;
    if (_timer != null)
      _timer.cancel();
  }

  /**
   * Implements IStack interface.  Handlers for events originating from above.
   * @param val stack event
   */
  public void handleInBound(int val) {
    if (val == 4 && _timer != null) {
      _timer.cancel();
    }
  }

  /**
   * Implements IStack interface.  Cooperative multitasking for push activity.
   * @param pl received packets
   */
  public void push(PacketList pl) {
    try {
      while (pl.getPacketCount() > 0) {
	// Responses can arrive split across packets, so bytes accumulate until a full response can be
	// parsed.
	_inData.append(pl.shift().payload);
      }
    } catch (Exception e) {
      throw new RuntimeException("push");
    }

    ConnectResponse crsp = _parseJoinResponse();
    if (crsp == null) {
      return;
    }

 if (Log.isLevelActive(10)) {
 Log.debug(_logPrefix + "recv " + DataBufferUtil.toHex(_inData, 0, _inData.getPosition(), " "));
 }

    Log.info(_logPrefix + "join result=" + crsp.resultCode + " at "
             + crsp.serverTime);

    // Abort timer task
    if (_timer != null)
      _timer.cancel();

    // Relink the neighbouring stacks to remove this stack
    getTopStack().setBottomStack(getBottomStack());
    getBottomStack().setTopStack(getTopStack());

    _session.handleConnect(_req, crsp);
    // Only result 2000 reports success upward. Other codes go only to the session.
    if (crsp.resultCode != 2000) {
      return;
    }

    // Report success upward
    _parent.handleOutBound(1);

    // If anything present in our read buffer past the connect response, pass it up
    if (_inData.available() > 0) {
      Packet p = new Packet(_inData);
      pl.push(p);
      getTopStack().push(pl);
    }
    _inData = null;
  }

  /**
   * Implements IStack interface.  Cooperative multitasking for pull activity.
   * @param pl list receiving packets to send
   */
  public void pull(PacketList pl) {
    if (!_sendRequest) {
      return;
    }

    // Cleared before serializing, so a request that fails to serialize is not retried on later
    // pulls.
    _sendRequest = false;
    DataBuffer b = new DataBuffer();

    try { // Write request signature
      b.write(JOIN_SIGNATURE);
      _req.serialize(b);
    } catch (Exception e) {
      Log.error(_logPrefix + "create request: " + e);
      return;
    }

    // Trims the buffer to the bytes written and rewinds it so the packet is read from the start.
    b.setLength(b.getPosition());
    b.rewind();

    String what;
 if (Log.isLevelActive(10)) {
 what = DataBufferUtil.toHex(b, 0, 0, " ");
 }
 else {
      what = " . . .";
    }
    Log.info(_logPrefix + logSerialize + what);
    Packet p = new Packet(b);
    pl.push(p); // Wire protocol request

    // Get ready to receive the response
    _inData = new DataBuffer();

    // Set timer for Join response
    if (_timer != null)
      _timer.cancel();
    _timer = new TimerTask( this, 10000L, true );
    _timer.start();
  }

  /**
   * Done in response to time task timeout, returns error upwards
   */
  public void driveTimeout() {
    Log.error(_logPrefix + "timeout");
    _parent.handleOutBound(5);
  }

  /**
   * Parses the raw stream received from the server.
   * @return the response, or null if more data is needed
   */
  private ConnectResponse _parseJoinResponse() {
    // Returning null means "wait for more data". _inData is rewound on each call, so parsing
    // restarts from the first byte.
    if (_inData.getLength() < JOIN_SIGNATURE.length)
      return null;

    ConnectResponse crsp = new ConnectResponse();
    // 2025 is returned for an unreadable signature, a mismatched signature or a parse exception.
    crsp.resultCode = 2025;
    _inData.rewind();

    byte[] sign = new byte[JOIN_SIGNATURE.length];
    try {
      _inData.readFully(sign);
    } catch (Exception e) {
      Log.error(_logPrefix + "memory corruption: " + e);
      return crsp;
    }

    if (!TextUtil.compare(sign, JOIN_SIGNATURE)) {
      Log.error(_logPrefix + "bad signature " + sign);
      return crsp;
    }

    try {
      // false means the response is still incomplete, so the next push parses again from the
      // start.
      if (!crsp.deserialize(_inData)) {
	return null;
      }
    } catch (Exception e) {
      Log.error(_logPrefix + "parse: " + e);
      crsp.resultCode = 2025;
    }
    return crsp;
  }
}

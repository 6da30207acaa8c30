package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;

import java.io.DataOutput;

/**
 * Splits the incoming byte stream into length-prefixed frames and prefixes
 * outgoing packets with a frame header.
 */
public class FramingStack extends AbstractAtomicStack {
  public static final int HDR_SIZE_FIELD_LEN = 1;
  /**
   * The length field counts itself: a value of 108 leaves 104 bytes, which are the header-length
   * byte, the header and the payload.
   */
  public static final int PKT_SIZE_FIELD_LEN = 4;
  // Full Header Length = 5 bytes
  public static final int FULL_HDR_LEN = (HDR_SIZE_FIELD_LEN
                                          + PKT_SIZE_FIELD_LEN);

  /**
   * Upper bound of 1048576 bytes for a whole frame, including the length field.
   */
  public static final int MAX_PKT_LEN = 1048576;

  public FramingStack(IStack top) {
    super(FULL_HDR_LEN, top, "Framing");

    _unframed = new PacketList();
    _pushList = new PacketList();
    _curPktSize = 0;
    _pullList = new PacketList();
  }

  public void push(PacketList pl) {
    try {
      _push(pl);
    } catch (Exception e) {
      _raiseError("error pushing packets: " + e);
      return;
    }
    if (_pushList.empty())
      return;
    IStack top = getTopStack();
    if (top != null) {
      top.push(_pushList);
    }
  }

  private void _push(PacketList in) throws Exception {
    // Append each packet from input stream to the stack's unframed list
    while (in.getPacketCount() != 0) {
      _unframed.push(in.shift());
    }
    // Extract every complete frame
    while (true) {
      int unframedBytes = _unframed.getBytesAvailable();
      if (unframedBytes == 0) {
        break;
      }

      // If (current packet size not known yet)
      if (_curPktSize == 0) {
        if (unframedBytes < PKT_SIZE_FIELD_LEN) {
          break; // Wait for more data
        }

        // Read packet length from stream
        _curPktSize = _coalesce(_unframed, PKT_SIZE_FIELD_LEN).readInt() - 4;
        if (_curPktSize < 0) {
          throw new Exception("Zero frame size");
        }
        if (_curPktSize > MAX_PKT_LEN - PKT_SIZE_FIELD_LEN) {
          _curPktSize = 0;
          throw new Exception("Invalid frame size");
        }
        unframedBytes -= 4;
      }

      // Test if we have all the data
      if (unframedBytes < _curPktSize) {
        break; // Not all the data is there yet
      }

      // Read header length
      DataBuffer bb = _coalesce(_unframed, _curPktSize);
      // The first body byte is the header length and must not be 0. The packet keeps the rest of
      // the body, header included.
      switch (bb.readByte()) { // Jump past this byte
        case 0:
          throw new Exception("Zero header frame");
        default:
          _curPktSize = 0;
          Packet p = new Packet(bb);
          _pushList.push(p);
      }
    }
  }

  public void pull(PacketList out) {
    Packet head;
    if (getTopStack() == null) {
      return;
    }
    getTopStack().pull(_pullList);
    while (null != (head = _pullList.shift())) {
      Packet p = head;
      _appendHeader(p, p);
      out.push(p);
    }
  }

  /**
   * Calculates the frame header for a Packet object and writes it to the
   * specified stream.
   * @param stream header buffer to write to
   * @param header packet being framed
   */
  protected void _serializeHeader(DataOutput stream, Object header) {
    Packet pk = (Packet) header;
    // The header buffer holds FULL_HDR_LEN reserved bytes plus the header. For example, 8
    // available bytes and a 100-byte payload give hl=3 and len=108.
    int hl = ((DataBuffer)stream).available() - FULL_HDR_LEN;
    int len = hl + FULL_HDR_LEN;
    if (pk.payload != null) {
      len += pk.payload.available();
    }

    if (len > MAX_PKT_LEN) {
      throw new RuntimeException("Invalid packet length " + len);
    }

    try {
      stream.writeInt(len);
      stream.writeByte(hl); // Length of header
    } catch (Exception e) {
      throw new RuntimeException("write header");
    }
  }

  /**
   * Moves up to len bytes from the front of the list into one buffer. A packet that is only partly
   * used stays at the front, skipped past the copied bytes.
   */
  private DataBuffer _coalesce(PacketList in, int len) throws Exception {
    DataBuffer b = new DataBuffer();
    // Copy starting with the oldest packet in packets list
    while (in.getPacketCount() > 0
	   && len > 0) {
      Packet p = in.front();
      DataBuffer src = p.payload;
      int avail = src.available();
      int n;
      if (avail < len) {
        n = avail;
      } else {
        n = len;
      }
      len -= n;
      b.append(src, n);

      // If we consumed everything, remove the packet from linked list
      if (n == avail) {
        // Free memory used to track packet
        in.shift();
      } else {
        // We read less than everything, so skip ahead in buffer
        src.skipBytes(n);
      }
    }
    // Rewind the coalesced buffer for reading
    b.rewind();
    return b;
  }

  // Contains any unframed data arriving from network protocol stack below
  private PacketList _unframed;
  private PacketList _pushList;
  private PacketList _pullList;

  private int _curPktSize;

  public void handleInBound(int event) {
  }
}

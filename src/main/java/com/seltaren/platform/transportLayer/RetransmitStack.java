package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.FlowControlQueue;
import com.seltaren.foundation.utils.SlidingWindow;

import java.io.DataOutput;
import java.util.Vector;

/**
 * Provides reliable, in-order delivery on top of the stack below by
 * sequencing, acknowledging and retransmitting packets.
 * <p>
 * Each packet carries a header of two 16-bit fields: the last sequence number
 * received from the peer (ack) followed by the packet's own sequence number.
 */
public class RetransmitStack extends AbstractAtomicStack {
    /// Number of bytes in header
    public static final int headerLen = 4;
    public static final int ACK_ONLY_SEQ = 0xFFFF;  // Sequence number marking an ack-only packet
    /**
     * Sequence arithmetic wraps through this shared window; headers carry 16-bit values.
     */
    public final static SlidingWindow window = new SlidingWindow(1 << 15, 0);

    private int _maxSendQueue;  // Maximum number of unacknowledged packets
    private Vector _packets;
    private int _seq;           // Next sequence number to assign to outgoing packet
    private FlowControlQueue _queue;
    /**
     * Starts at ACK_ONLY_SEQ so the first ack that differs from it is processed.
     */
    private int _received;                  // Last ack received from peer

    private int _headerPos;
    private int _maxRetransmit;
    /**
     * -1 means not resending, a positive value counts the packets still to resend, and 0 means
     * resending just finished.
     */
    private int _retrx;         // retrx cursor, interpreted only during resend mode.
    private int _maxRecvQueue;

    private int _lastAck;       // Number of the last packet acknowledged
    private int _lastRecv;      // Number of the last packet arrived from peer
    private int _retrxPackets;
    private int _retrxPayload;

    public RetransmitStack(IStack top) {
        super(headerLen, top, "Retransmit");
        
        _headerPos = -1;
        _maxSendQueue = 256;
        _packets = new Vector();
        _seq = 1;
        _queue = new FlowControlQueue( _packets, _seq );
        _received = ACK_ONLY_SEQ;
        _maxRetransmit = 10;
        _retrx = -1;     // Not in resend mode
        _maxRecvQueue = 128;
        
        _lastAck = 0;
        _lastRecv = 0;
        // Retransmission statistics
        _retrxPackets = 0;
        _retrxPayload = 0;
    }


    public void configure(RetransmitOption opt) {
		_maxSendQueue = opt.sendWindow;
		_maxRecvQueue = opt.ackWindow;
		_maxRetransmit = opt.maxRetransmit;
    }


    /**
     * Process a packet pushed onto the Stack
     * @param inPackets network packets to remove the header from
     */
    public void push(PacketList inPackets) {
        PacketList outPackets = new PacketList();
        Packet tmp;

        // for each packet in the inbound list.
        while (!inPackets.empty()) {
            int ack, dataSeq;
            tmp = inPackets.shift();
            if (tmp == null) {
                continue;
            }

            // read the header from network packet into local variable
            try {
                ack = tmp.payload.readUnsignedShort(); // Remote ack # representing packet successfully received at remote
                dataSeq = tmp.payload.readUnsignedShort(); // The sequence # the peer assigned to this packet
            } catch (Exception e) {
                _raiseError("error reading header: " + e);
                // A bad header abandons the rest of the list, and nothing from this call is passed
                // up.
                return;
            }

            // Ack-only packets are never passed up, but their ack field is still processed below.
            if (dataSeq != ACK_ONLY_SEQ && _validateSeq(dataSeq)) {
                outPackets.push(tmp);
            }

            // If recv'd a new ack, remember it
            if (ack != _received && _processAck(ack)) {
                _received = ack;
            }
        }

        boolean notify = false;
        // Resending ends early once the queue has nothing left to rerun.
        if (_retrx > 0 && _queue.rerunSize() == 0) {
            _retrx = 0;
        }
        if (_retrx == 0) {
            Log.info(_logPrefix + "end, packets=" + _retrxPackets + " payload=" + _retrxPayload);
            _retrx = -1; // End retransmission
            notify = true;
        }

        if (_queue.sendSize() > 0 && _queue.ackSize() < _maxSendQueue) {
            // Packets are waiting and the send window has room
            notify = true;
        } else if (_mustAck()) {
            // Enough packets received without acknowledging them
            notify = true;
        }

        // Pass received data packets up the stack
        if (!outPackets.empty()) {
            getTopStack().push(outPackets);
        }

        if (notify) {
            _raiseNotify();
        }
    }

    private boolean _mustAck() {
        // An ack is forced once the peer is ahead of our last ack by _maxRecvQueue packets, 128 by
        // default.
        return window.subtract(_lastRecv, _lastAck) >= _maxRecvQueue;
    }

    /*
     * Collects packets to send:
     * 1. In retransmit mode, only resend queued packets.
     * 2. Otherwise send queued packets while the send window has room.
     * 3. If nothing is sent but enough packets are unacknowledged, send an ack-only packet.
     */
    public void pull(PacketList out) {

      // While resending, no new packets and no ack-only packets are sent.
      if (_retrx > 0) {
        _prepareRetransmitPackets(out);
        return;
      }

      int ackQueue = _queue.ackSize();
      if (ackQueue >= _maxSendQueue) {
        Log.info(_logPrefix + "send window full at " + ackQueue);
        return;
      }

      // Queued packets go first. The top stack then fills _packets, the vector behind _queue, and
      // those are sent in the same pull.
      _prepareSendPackets(out);
      if (_queue.ackSize() < _maxSendQueue) {
        // There's new room in the transmit window.  Get some more data to send!
        getTopStack().pull(new PacketList(_packets));
        // Put out any new packets which are buffered at this level.
        _prepareSendPackets(out);
      }

      // If there are no packets to send but got some to ack, send them
      if (out.empty() && _mustAck()) {
        Packet p = new Packet(null);
        // Create a packet without a data pointer, because no data follows
        _appendHeader(p, new Integer(_lastRecv << 16 | ACK_ONLY_SEQ));
        _lastAck = _lastRecv; // just acked the most recently recv'd packet from peer
        out.push(p);
      }
    }

    /**
     * On event 1, starts retransmitting all unacknowledged packets.
     * @param event stack event
     */
    public void handleInBound(int event) {
        switch (event) {

        case 1:
            _retrxPayload = 0;
            _retrxPackets = 0;
            int tmp = _queue.ackSize();
            if (tmp == 0) return;
            _retrx = tmp;
            // Resends every unacknowledged packet, starting from the oldest.
            _queue.restart();
            Log.info(_logPrefix + "begin, packets=" + tmp);
            break;

        default:
            break;
        }
    }

    /**
     * Writes the header: &lt;ack&gt; and &lt;seq&gt; packed into int
     * @param s output stream
     * @param h entry in the queue
     */
    protected void _serializeHeader(DataOutput s, Object h) {
        try {
            s.writeInt(((Integer) h).intValue());
        } catch (Exception ex) {
            throw new RuntimeException("serializing header: " + ex);
        }
    }

    private boolean _processAck(int ack) {
        int max = _queue.nextAck();
        // The 16-bit ack is widened against the next expected ack before the queue is
        // acknowledged.
        ack = window.uncrop(ack, max);
        return _queue.ack(ack);
    }

    private boolean _validateSeq(int seq) {
        // If first in seq, the simple case
        if (window.increment(_lastRecv) == seq) {
            _lastRecv = seq;
            return true;
        }

        int lowerWindow = window.subtract(_lastRecv, _maxSendQueue);
        if (SlidingWindow.between(seq, lowerWindow, _lastRecv)) {
            // Old duplicate, ignore
            Log.debug(_logPrefix + "ignore old packet " + seq);
        } else {
            _raiseError("received packet " + seq + " out of range " + lowerWindow + ".." + _lastRecv);
        }
        return false;
    }

    // Collect retransmission packets out of the send queue, assign current ack.
    private void _prepareRetransmitPackets(PacketList out) {
        int count = 0;
        int start = -1;
        int info = 0;
        for (FlowControlQueue.PartialIterator it = _queue.getSendQueue(_maxSendQueue); it.hasNext();) {
            Packet p = (Packet) it.next();
            _queue.markSend();

            // Tweak existing header by updating ack field
            p.header.setPosition(_headerPos);
            try {
                p.header.writeShort(_lastRecv);
                if (start < 0) {
                    start = p.header.readUnsignedShort();
                }
            } catch (Exception e) {
                _raiseError("memory corruption: " + e);
                return;
            }
            
            p.header.setPosition(_headerPos);
            _retrxPackets++;
            if (p.payload != null) {
                // The payload is rewound to the packet's start so the whole payload is sent again.
                p.payload.setPosition(p.position);
                info += p.payload.available();
            }
            out.push(p);
            count++;
            // At most _maxRetransmit packets go per pull; the rest follow on later pulls until
            // _retrx reaches 0.
            if (--_retrx == 0 || count == _maxRetransmit) {
                break;
            }
        }
        Log.debug(_logPrefix + count + " packets from " + start + " payload=" + info);
        _retrxPayload += info;
        _lastAck = _lastRecv;
    }

    private void _prepareSendPackets(PacketList out) {
        FlowControlQueue.PartialIterator it = _queue.getSendQueue(_maxSendQueue);
        while (it.hasNext()) {
            Packet p = (Packet) it.next();
            _queue.markSend();

            _appendHeader(p, new Integer(_lastRecv << 16 | _seq));
            _lastAck = _lastRecv;
            _seq = window.increment(_seq);

                // Take a peek at the underlying buffer to see the position
                // of the header.  This must be the same # every packet
                // in order to support a reliable optimization in resend.
            _validateHeaderPos(p);

            // for each packet in the transmit queue, place it in this block
            out.push(p);
        }
    }

    /**
     * The first sent packet fixes the position. Any later mismatch throws, because resends write
     * at that offset.
     */
    private void _validateHeaderPos(Packet p) {
        int pos = p.header.getPosition();
        if (_headerPos < 0) {
          _headerPos = pos;
        }
        if (_headerPos != pos) {
          throw new IllegalStateException("Header position changed from "
              + _headerPos + " to " + pos);
        }
    }
}

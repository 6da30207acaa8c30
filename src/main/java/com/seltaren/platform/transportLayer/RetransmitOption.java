/*
 * Carries the send window, ack window and retransmit cap for the retransmit stack, either given
 * directly or derived from a send size, and writes them as three shorts.
 */
package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.utils.DataBuffer;

public class RetransmitOption extends BaseOption {
	public static final int type = 0;

	public final int sendWindow;
	public final int ackWindow;
	public final int maxRetransmit;
	
	public RetransmitOption(int send, int ack, int rtx) {
		super(type);
		sendWindow = send;
		ackWindow = ack;
		maxRetransmit = rtx;
	}

    public RetransmitOption(int send, int rtx) {
		super(type);

		// Sizes up to headerLen + 3 (7) fall back to 256.
		sendWindow = (send <= RetransmitStack.headerLen + 3)
						 ? 256 : send;

		ackWindow = sendWindow / 2;
		
		int maxRtxLimit = sendWindow / 4;
		// With send 20 and rtx 1: rtx becomes 10, the cap is 20 / 4 = 5, so maxRetransmit is 5.
		if (rtx < 2) { rtx = 10; }
		maxRetransmit = (rtx <= maxRtxLimit) ? rtx : maxRtxLimit;
    }
	
	protected void serializeBody(DataBuffer b) throws Exception {
		b.writeShort(sendWindow);
		b.writeShort(ackWindow);
		b.writeShort(maxRetransmit);
    }
	
	public String toString() {
		return "Send: " + sendWindow + " ack: " + ackWindow + " retransmit: "
			+ maxRetransmit;
	}
}

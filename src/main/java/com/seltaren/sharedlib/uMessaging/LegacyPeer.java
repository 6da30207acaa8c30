/*
 * Talks to a remote peer that only supports the legacy channel scheme. init picks a fresh
 * send-channel number, announces it in a length-prefixed container on the peer's request channel,
 * and activates that channel for this peer alone. handleRequest does the reverse for the peer's
 * announcement: it reads the channel number the peer will send on and subscribes this object to
 * it, once. dispose releases that receive channel before the base class cleans up.
 */
package com.seltaren.sharedlib.uMessaging;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.IMSession;

import java.io.ByteArrayOutputStream;

public class LegacyPeer extends Peer
{
    // IM channel constants
    public static final int UMESSAGING_BASE = 1001;
    public static final int UMESSAGING_REQUESTS = 100;

    // Legacy channel handshake constants
    public static final String SEND_CHANNEL_MEMBER = "sendChannel";
    public static final int CHANNEL_INCREMENT = 5;

    /**
     * Static, so every LegacyPeer instance draws from the same counter and each init gets a
     * distinct number.
     */
    private static int _sendChannelNum = UMESSAGING_BASE;
    private IMChannel _recvChannel = null;

    public LegacyPeer(IMSession session, int peer, Peer.Listener listener)
    {
        super(session, peer, listener);
    }

    // Legacy image mechanism.  Tell the other guy which channel number I'll talk to him on.
    public void init()
    {
        Log.info( _logPrefix + "initialize legacy mode for " + peerId );

        // The compound assignment stores and uses the incremented value: the first init uses 1006,
        // the next 1011.
        int sendChannelNum = _sendChannelNum += CHANNEL_INCREMENT; // record how I'll talk in image request

        // Send legacy endpoint request
        try
        {
            ECContainer request = new ECContainer();
            request.setInt( SEND_CHANNEL_MEMBER, sendChannelNum );
            String data = request.toString();

            DataBuffer buf = new DataBuffer();
            // The message is an int length taken from data.length(), followed by the serialized
            // container.
            buf.writeInt(data.length());
            buf.writeBytes(data);
            // Rewound so sendData reads the buffer from its start.
            buf.rewind();

            IMChannel requestChannel = _session.subscribe(peerId, UMESSAGING_REQUESTS, 2);
            requestChannel.sendData(buf);
        }
        catch( Exception e )
        {
            // A failed announcement is only logged; the send channel below is still activated.
            Log.error( _logPrefix + "error sending legacy request: " + e );
        }

        // This is our channel for sending legacy image messages, bound to this peer only.
        IntegerSet legacyPeer = new IntegerSet( new int[]{ peerId } );
        IMChannel sendChannel = _session.activate( sendChannelNum, 1, legacyPeer );
        setSendChannel( sendChannel );
    }

    public void dispose()
    {
        // Null if handleRequest never ran for this peer.
        if( _recvChannel != null ) _recvChannel.unsubscribe();
        _recvChannel = null;
        super.dispose();
    }

    public void handleRequest( DataBuffer buf ) throws Exception
    {
        // Only the first announcement binds a receive channel; later ones are ignored.
        if( _recvChannel != null )
        {
            Log.warn( _logPrefix + "legacy receive channel for " + peerId + " already created." );
            return;
        }

        // Reads the int length prefix, then that many bytes.
        byte[] data = readBlock( buf, buf.readInt() );
        ECContainer response = new ECContainer( data );
        int sendChannel = response.getInt( SEND_CHANNEL_MEMBER );
        _recvChannel = _session.subscribe( peerId, sendChannel, 1 );
        // Registers this peer as the channel's listener, so data sent on the announced channel is
        // delivered to it.
        _recvChannel.subscribe( this );
    }

    // Reads a block of the given length in pieces, so memory only grows with data actually present.
    private static byte[] readBlock( DataBuffer buf, int length ) throws Exception
    {
        // A negative length is rejected; zero skips the loop and yields an empty array.
        if( length < 0 ) throw new IllegalArgumentException( "invalid block length " + length );
        ByteArrayOutputStream out = new ByteArrayOutputStream( Math.min( length, 4096 ) );
        int remaining = length;
        while( remaining > 0 )
        {
            // For length 10000 the chunks are 4096, 4096 and 1808 bytes.
            byte[] chunk = new byte[ Math.min( remaining, 4096 ) ];
            buf.readFully( chunk );
            out.write( chunk, 0, chunk.length );
            remaining -= chunk.length;
        }
        return out.toByteArray();
    }
}

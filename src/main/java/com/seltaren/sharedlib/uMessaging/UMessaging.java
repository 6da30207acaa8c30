package com.seltaren.sharedlib.uMessaging;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.foundation.utils.IntKeyedHashtable;
import com.seltaren.platform.MCAPI.IChannelListener;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.platform.MCAPI.MEpoch;

import java.util.Enumeration;
import java.util.Hashtable;

public class UMessaging implements IChannelListener, IUMessaging, Peer.Listener
{
    // RTC channels
    private IMChannel _requestChannel = null; // legacy sources request channel to use from me
    private IMChannel _recvChannel = null;
    private final int _recvChannelNum;

    // State of the communication channel mechanism
    private IntKeyedHashtable _peers = new IntKeyedHashtable();
    private Hashtable _listeners = new Hashtable();

    // uMessaging does not "own" any of these objects, so I don't dispose() them.
    private IMSession _session;
    private final String logTag;
    public  final String logPrefix;

    public UMessaging( int recvChannel, IMSession session, String logTag )
    {
        _recvChannelNum = recvChannel;
        _session = session;
        this.logTag = logTag;
        logPrefix = logTag + "UMessaging: ";
    }

    public void start()
    {
       // Only the first start needs to do something.
       if( _recvChannel != null ) return;

       // This is the main receive channel. Advanced peers send directly on it.
       _recvChannel = _session.activate( _recvChannelNum, 2, null );
       _recvChannel.subscribe( (IChannelListener)this );

       /**
        * Legacy RTC versions don't support anything except _recvChannelNum for data.
        * Use this hidden channel to figure out who supports what so I can create the
        * correct type of object for talking with each particular peer.  Non-legacy
        * peers can then talk directly on my main recv channel.
        */
       _requestChannel = _session.activate( LegacyPeer.UMESSAGING_REQUESTS, 2, null );
       _requestChannel.subscribe( (IChannelListener)this );
    }

    public void dispose()
    {
        if( _requestChannel != null ) _requestChannel.unsubscribe();
        _requestChannel = null;
        if( _recvChannel != null ) _recvChannel.unsubscribe();
        _recvChannel = null;
        _session = null;
        // Peers are created here, so they are disposed here, unlike the session.
        Enumeration e = _peers.elements();
        while( e.hasMoreElements() )
        {
            ((Peer)e.nextElement()).dispose();
        }
    }

    // Sets or removes (if newListener is null) the listener for directed messages for this port
    public boolean setListener( String port, IUMessaging.Listener newListener )
    {
        // A null listener removes the port binding, and the call always returns true.
        if ( newListener == null ) _listeners.remove( port );
        else _listeners.put( port, newListener );
        return true;
    }

    // send container to a user, leaving it open to uMessaging how the data gets there.
    public void send( int peer, String port, ECContainer c )
    {
        // The first send to a peer creates its peer object, choosing legacy or advanced from the
        // session.
        Peer p = _getPeer( peer, false );

        p.send( port, c );
    }

    private Peer _getPeer( int peer, boolean forceAdvanced )
    {
        Peer p = (Peer)_peers.get( peer );
        if( p != null ) return p;

        // The peer type is fixed at first contact. It is advanced when forced or when the session
        // reports a positive channel type for my receive channel number; otherwise it is legacy.
        boolean advanced = forceAdvanced || _session.getChannelType( peer, _recvChannelNum ) > 0;
        /**
        * We determine the behavior of the channel mechanism based on the old
        * legacy "properties" value.  The new RTC version puts more information
        * in this, flagging clients as to if the support certain features.
        * If a legacy client is connected, we will enter legacy "image" mode
        * and dynamically create the correct communication objects.
        */
        Log.info( logPrefix + (advanced ? "advanced" : "legacy") + " peer " + peer );
        LegacyPeer legacyPeer = null;
        if( advanced ) p = new Peer( _session, peer, _recvChannelNum, this );
        else p = legacyPeer = new LegacyPeer( _session, peer, this );
        p.setLogTag( logTag );

        // The legacy handshake runs once, when the peer object is first created.
        if( legacyPeer != null ) legacyPeer.init();

        // Caching means every later send and epoch for this peer reuses the same object, whichever
        // path created it.
        _peers.put( peer, p );

        return p;
    }

    // Handle incoming message from an RTC channel
    public void handleEpoch( IMChannel channel, MEpoch epoch )
    {
        // ignore empty messages
        if( epoch.working == null || epoch.working.empty() ) return;

        try
        {
            // The request channel carries only the legacy handshake. Every other channel number is
            // treated as peer data.
            if( channel.getNumber() == LegacyPeer.UMESSAGING_REQUESTS )
            {
                // Legacy folk saying hello and then opening channel to talk
                _handleRequest( epoch );
            }
            else
            {
                // Existing relationships get routed by their peer object
                Peer p = _getPeer( epoch.stream, true );
                p.handleEpoch(channel, epoch);
            }
        }
        catch( Exception e )
        {
            // Errors are caught per epoch, so one bad message is logged and the next epoch is
            // still handled.
            Log.error( logPrefix + "error processing epoch from " + epoch.stream + " on channel " + channel + ": " + e );
        }
    }

    private void _handleRequest( MEpoch e ) throws Exception
    {
        /**
         * Routing/creating legacy endpoints is the only thing done on the request
         * channel.  Once I've figured out who my peer is, all data gets routed
         * by their peer info.
         */
        Peer p = _getPeer( e.stream, false );
        // Only a LegacyPeer acts on a request. If this peer was already cached as advanced, the
        // request is logged and dropped.
        if( p instanceof LegacyPeer ) ((LegacyPeer)p).handleRequest( _requestChannel.getPacket( e, e.working.any() ).data );
        else Log.warn( logPrefix + "ignore request from advanced peer." );
    }

    // Handle incoming message from legacy senders.  Route them to proper listeners.
    public void recvData( int peer, String port, ECContainer contents )
    {
        IUMessaging.Listener listener = (IUMessaging.Listener)_listeners.get( port );

        // Can't find anyone?  Data comes in asynchronously and
        // it could just be that port binding wasn't done yet.
        if( listener == null )
        {
            Log.warn( logPrefix + "no one listening for port " + port );
            // The message is dropped, not queued. A listener bound later will not see it.
            return;
        }

        listener.handleDirectedMessage( peer, port, contents );
    }

    // Nothing to do when a channel is enabled.
    public void handleChannelEnable( IMChannel channel )
    {
    }
}

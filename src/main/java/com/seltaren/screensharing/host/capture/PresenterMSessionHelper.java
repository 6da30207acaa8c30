/*
 * Builds and sends epochs of screen-sharing packets over an IMChannel, so a viewer can tell which
 * packets make up the current screen. In sendScreenUpdate, each epoch carries a working set of
 * packet ids: display info, compression config and one packet per grid tile. Only parts that
 * changed since the last send get new packets, and unchanged parts are referenced by their cached
 * ids. The cached description, quality, packet ids and tile grid are shared across calls and
 * guarded by the scheduler lock supplied by the caller. setChannel must be called before sending.
 */
package com.seltaren.screensharing.host.capture;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.MEpoch;
import com.seltaren.platform.MCAPI.MPacket;
import com.seltaren.screensharing.common.display.CaptureSourceDescription;
import com.seltaren.screensharing.common.display.SerializerDisplayRelated;

import java.lang.reflect.Array;

public class PresenterMSessionHelper {
    private IMChannel _ch;
    private SerializerDisplayRelated _serializer;
    private Object _schedulerLock;

    private CaptureSourceDescription _description;
    /**
     * Starts at -1, so the first sendScreenUpdate sees the quality as changed unless the capture
     * reports -1.
     */
    private int _lastQuality = -1;
    /**
     * Grid indexed [column][row] holding the latest packet sent for each tile; a null cell has had
     * no packet since the grid was last created.
     */
    private MPacket[][] _activePackets = null;
    private int _columns = 0;
    private int _rows = 0;
    private int _displayInfoPktId;
    private int _compressionConfigPktId;

    public PresenterMSessionHelper(SerializerDisplayRelated serializer, Object schedulerLock) {
        _serializer = serializer;
        _schedulerLock = schedulerLock;
    }

    public void setChannel(IMChannel ch) {
        _ch = ch;
    }

   public void sendDisplayAndCompressionInfo(ICaptureSource capture) throws Exception {
       Log.debug("Sending display info and compression config");
        synchronized (_schedulerLock) {
            // Both packets are created against this epoch, the epoch is sent, and only then are
            // the packets sent.
            MEpoch e = new MEpoch(0,0);
            MPacket displayPkt = _ch.createPacket(e, _serializer.serializeDisplayInfo(capture.getDescription()));
            MPacket qualityPkt = _ch.createPacket(e, _serializer.serializeCompressionConfig(capture));
            _ch.sendEpoch(e);
            // Only what was sent is cached, so a later update sends the rest again.
            if (displayPkt != null) {
                _description = capture.getDescription();
                _displayInfoPktId = displayPkt.id;
                _ch.sendPacket(displayPkt);
            }
            if (qualityPkt != null) {
                _lastQuality = capture.getQuality();
                _compressionConfigPktId = qualityPkt.id;
                _ch.sendPacket(qualityPkt);
            }
        }
    }

    public void sendScreenUpdate(ICaptureSource capture) throws Exception {
        if (_ch == null) {
            return;
        }

        synchronized (_schedulerLock) {
            MPacket displayPkt = null;
            MPacket qualityPkt = null;
            // Defaults to the cached ids; they change only when a new packet replaces that part.
            int displayPktId = _displayInfoPktId;
            int qualityPktId = _compressionConfigPktId;
            MEpoch e = new MEpoch(0,0);
            e.working = new IntegerSet();

            DataBuffer serBuff;

            // Check if display info has changed
            if (_description != null && _description.equals(capture.getDescription())) { // add it to the working set
                e.working.add(_displayInfoPktId);
                displayPkt = null;
            } else {
                Log.debug("Sending screen update includes display info");
                serBuff = _serializer.serializeDisplayInfo(capture.getDescription());
                displayPkt = _ch.createPacket(e, serBuff);
                displayPktId = displayPkt.id;
            }

            // Check if compression config has changed
            if (_lastQuality != capture.getQuality()) {
                serBuff = _serializer.serializeCompressionConfig(capture);
                qualityPkt = _ch.createPacket(e, serBuff);
                qualityPktId = qualityPkt.id;
            } else { // it has not changed it will be in the working set
                e.working.add(_compressionConfigPktId);
                qualityPkt = null;
            }

            // Check if array size needs updating (also happens the first time)
            MPacket[][] activePackets = _activePackets;
            // A resize replaces the grid with an empty one, so tiles not resent in this update
            // drop out of the working set. For example, going from 4x3 to 5x3 builds a new 5x3
            // grid that holds only this capture's tiles.
            if (_activePackets == null || _columns != capture.getColumnsCount() || _rows != capture.getRowsCount()) {
                int[] dim = new int[] {capture.getColumnsCount(), capture.getRowsCount()};
                // Array.newInstance with a two-element dimension array creates a rectangular
                // columns-by-rows array with every cell null.
                activePackets = (MPacket[][]) Array.newInstance(MPacket.class, dim);
            }

            // Create a packet per compressed tile; they are sent after the epoch
            int i;
            int numCompressedTiles = capture.getNumCompressedTiles();
            MPacket[] tilePackets = new MPacket[numCompressedTiles];

            for (i = 0; i < numCompressedTiles; i++)
            {
                ICaptureSource.CompressedTile tile = capture.getTile(i);
                // Column and row are cast to byte, which keeps only their low eight bits.
                serBuff = _serializer.serializeTile(tile._data, (byte) tile._column, (byte) tile._row, 4);
                tilePackets[i] = _ch.createPacket(e, serBuff);

                // All packets are created before the grid or cache is touched, so a failure here
                // leaves the cached state as it was.
                if (tilePackets[i] == null) {
                    throw new Exception("IMChannel::createPacket failed");
                }
            }

            for (i = 0; i < numCompressedTiles; i++) {
                ICaptureSource.CompressedTile tile = capture.getTile(i);
                // A tile sent again replaces the older packet in its cell, so each cell keeps only
                // the newest packet.
                activePackets[tile._column][tile._row] = tilePackets[i];
            }
            // The cache is committed only after every packet was created, so it matches what this
            // epoch references.
            _description = capture.getDescription();
            _displayInfoPktId = displayPktId;
            _lastQuality = capture.getQuality();
            _compressionConfigPktId = qualityPktId;
            _columns = capture.getColumnsCount();
            _rows = capture.getRowsCount();
            _activePackets = activePackets;

            // Put the packets for the remaining tiles into the working set
            for (i = 0; i < _columns; i++) {
                for (int j = 0; j < _rows; j++) {
                    if (_activePackets[i][j] != null) {
                        // The working set ends up as the display id, the compression id and every
                        // non-null tile id; for example, a 2x2 grid with three filled cells gives
                        // five ids.
                        e.working.add(_activePackets[i][j].id);
                    }
                }
            }

            // The epoch and its working set go out before the new packets it lists.
            _ch.sendEpoch(e);

            if (displayPkt != null) {
                _ch.sendPacket(displayPkt);
            }
            if (qualityPkt != null) {
                _ch.sendPacket(qualityPkt);
            }
            for (i = 0; i < numCompressedTiles; i++) {
                _ch.sendPacket(tilePackets[i]);
            }
        } // synchronized
    }
}

/*
 * Runs as a background thread that polls every 10 ms for the newest epoch posted by handleEpoch
 * and applies to the Screen only the packets that are new since the previous epoch. Posting and
 * taking share a synchronized slot, so epochs that arrive between polls are overwritten and only
 * the latest is applied. For each applied epoch, the working set is diffed against the last one.
 * The smallest new id is unserialized and applied first, then the rest, and then the screen
 * commits. init must be called before handleEpoch, and setStop ends the loop after its current
 * pass.
 */
package com.seltaren.screensharing.view.screen;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.MCAPI.IMChannel;
import com.seltaren.platform.MCAPI.MEpoch;
import com.seltaren.platform.MCAPI.MPacket;
import com.seltaren.screensharing.common.display.SerializerDisplayRelated;
import com.seltaren.screensharing.common.display.messages.DisplayInfo;
import com.seltaren.screensharing.common.display.messages.DisplayMessage;

//  Epoch related ------------------------------------------------------------------------------------------------------
public class EpochHandler extends Thread {
    /**
     * Ids from the previous applied epoch, which are subtracted from each new working set.
     */
    private IntegerSet _lastWorkingSet = new IntegerSet();
    private IMChannel _channel = null;
    private Screen _screen = null;
    private long _sleepTime = 10;
    private MEpoch _latestEpoch = null;
    /**
     * Kept separate from _latestEpoch so an epoch that was already taken is not applied twice,
     * even though the reference stays set.
     */
    private boolean _newEpochAvailable = false;
    private boolean _stopped = false;

    public EpochHandler() {
    }

    public void init(IMChannel channel, Screen screen) {
        _channel = channel;
        _screen = screen;
    }

    private synchronized MEpoch _getLatestEpochAvailable() {
        if (!_newEpochAvailable) {
            return null;
        }
        _newEpochAvailable = false;
        return _latestEpoch;
    }

    private synchronized void _setLatestEpoch(MEpoch epoch) {
        _newEpochAvailable = true;
        _latestEpoch = epoch;
    }

    private void _checkInitialized() {
        if (_channel == null || _screen == null) {
            throw new RuntimeException("EpochHandler uninitialized");
        }
    }

    public void handleEpoch(MEpoch epoch) {
        _checkInitialized();
        _setLatestEpoch(epoch);
    }

    public void setStop() {
        _stopped = true;
    }

    public void run() {
        MEpoch epoch;
        while (!_stopped) {
            try {
                // An interrupt during the sleep exits the loop and ends the thread, just as
                // setStop does.
                Thread.sleep(_sleepTime);
            } catch (Exception x) {
                x.printStackTrace();
                break;
            }

            epoch = _getLatestEpochAvailable();
            if (epoch != null) {
                _handleEpoch(epoch);
            }
        }
    }

    private void _handleEpoch(MEpoch epoch) {
        IntegerSet workingSet = epoch.working;
        // Check for null working set
        if (workingSet == null) {
            _lastWorkingSet = null;
            return;
        }

        // Find the difference between the two working sets
        IntegerSet workingSetDiff = new IntegerSet(workingSet);
        // Example: a previous set {3,5,9} and a current set {3,5,12} give the diff {12}, so only
        // packet 12 is fetched and applied.
        workingSetDiff.removeAll(_lastWorkingSet);

        // Save latest working set
        _lastWorkingSet = workingSet;

        // Return if there's no difference
        if (workingSetDiff.empty()) {
            return;
        }

        // The working set was saved before applying, so if applying throws, a later epoch listing
        // the same ids finds no difference and does not retry them.
        try {
            // Start by finding the packet with the smallest id (since that should get priority)
            _processPacketWithSmallestId(epoch, workingSetDiff);
            // Process the remaining packets
            _processPackets(epoch, workingSetDiff);
            // Invoke repaint to force screen commit
            _screen.commitUpdates();
        } catch (Exception e) {
            // If there was an error while applying tiles, log it
            Log.error("An exception occurred during handleEpoch: " + e);
        }
    }

    private void _processPackets(MEpoch epoch, IntegerSet workingSetDiff) {
        IntegerSet.Iterator iter = workingSetDiff.getIterator();
        MPacket pkt;
        DisplayMessage msg;
        while (iter.hasNext()) {
            pkt = _getPacket(epoch, iter.next());
            msg = _screenUpdate(pkt.data);
            if (msg instanceof DisplayInfo) {
                Log.warn("DisplayInfo should already have been processed." + msg);
            }
        }
    }

    private void _processPacketWithSmallestId(MEpoch epoch, IntegerSet workingSetDiff) {
        IntegerSet.Iterator iter = workingSetDiff.getIterator();
        // -1 marks that no id has been seen yet; for a diff {12,7,30}, the loop ends with 7.
        int smallestPacketId = -1;
        while (iter.hasNext()) {
            int curId = iter.next();
            if (smallestPacketId == -1 || (curId < smallestPacketId)) {
                smallestPacketId = curId;
            }
        }

        MPacket pkt = _getPacket(epoch, smallestPacketId);
        _screenUpdate(pkt.data);
        // Removed so that _processPackets does not apply it a second time.
        workingSetDiff.remove(smallestPacketId);
    }

    private MPacket _getPacket(MEpoch epoch, int id) {
        return _channel.getPacket(epoch, id);
    }

    private DisplayMessage _screenUpdate(DataBuffer data) {
        try {
            DisplayMessage message = SerializerDisplayRelated.unserialize(data);
            if (null != message) {
                _screen.update(message);
            }

            return message;
        } catch (Exception x) {
            // Failures are rethrown unchecked; _handleEpoch's catch then skips the remaining
            // packets and commitUpdates for this epoch.
            throw new RuntimeException("_screen.update: " + x);
        }
    }
}

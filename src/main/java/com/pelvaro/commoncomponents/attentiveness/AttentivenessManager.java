/*
 * Reports this device's attentiveness over a chat channel and collects the reports other
 * participants send. setAttentive, setInattentive, the repeating timer task and dispose all take
 * the instance lock and then call sendFeedbackToOrganizers. That method credits the time since the
 * last send to the state held during it, then sends the current flag, the send time and both
 * running totals to ATTENTIVENESS_SLOT_ID. Incoming reports arrive through onReceive and are kept
 * per sender ID. startChannel starts both the channel and the timer, and dispose ends both after
 * one final report.
 */
package com.pelvaro.commoncomponents.attentiveness;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.attentiveness.data.AttentivenessData;
import com.pelvaro.commoncomponents.attentiveness.data.IAttentivenessData;
import com.pelvaro.commoncomponents.utils.Log;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.chat.ChatChannel;
import com.seltaren.sharedlib.chat.IChatChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AttentivenessManager implements IChatChannel.Listener {

    public static final String FEEDBACK_TIME = "FeedbackTime";
    public static final String ATTENTIVE_TIME = "Attentive";
    public static final String NOT_ATTENTIVE_TIME = "NotAttentive";
    public static final String FEEDBACK_TYPE_ATTENTIVENESS = "Attentiveness";
    public static final int SEND_TO_ORGANIZER_INTERVAL = 10000;
    public static final int ATTENTIVENESS_SLOT_ID = 2;
    public static final boolean DEFAULT_ATTENTIVE_STATE = true;

    private int _sendToOrganizerInterval = SEND_TO_ORGANIZER_INTERVAL;
    /**
     * The state held since the last send; each caller sets it before sending, so the elapsed time
     * is added to the right total.
     */
    private boolean _prevAttentiveState = DEFAULT_ATTENTIVE_STATE;
    private boolean _attentiveState = DEFAULT_ATTENTIVE_STATE;
    private ChatChannel _feedbackChannel;

    private Timer _sendToOrganizerTimer;

    /**
     * Zero until the first send, so that send adds no time to either total.
     */
    private long _lastUpdateTimeInMillis;

    private long _attentiveTimeInMillis;
    private long _inattentiveTimeInMillis;

    /**
     * Keyed by sender participant ID; an entry is created on a sender's first message and is never
     * removed here.
     */
    private Map<Integer, IAttentivenessData> _attentivenessMap = new HashMap<Integer, IAttentivenessData>();

    public AttentivenessManager(IMSession session) {
        // Passing this registers the manager as the channel's listener, so incoming messages reach
        // onReceive.
        _feedbackChannel = new ChatChannel(session, 50, MCC.LOGGING_TAG, 0, this);
    }

    protected AttentivenessManager(ChatChannel feedbackChannel) {
        _feedbackChannel = feedbackChannel;
    }

    public void startChannel() {
        _feedbackChannel.start();

        if (_sendToOrganizerTimer != null) {
            _sendToOrganizerTimer.cancel();
        }
        // a cancelled Timer cannot be rescheduled, so always start a fresh one
        _sendToOrganizerTimer = new Timer();
        _sendToOrganizerTimer.schedule(new SendToOrganizerTimerTask(), _sendToOrganizerInterval, _sendToOrganizerInterval);
    }

    /**
     * Read only in startChannel, so a new interval applies from the next startChannel call.
     */
    public void setSendToOrganizerInterval(int interval) {
        _sendToOrganizerInterval = interval;
    }

    public void setAttentive() {
        synchronized (this) {
            _prevAttentiveState = _attentiveState;
            _attentiveState = true;
            sendFeedbackToOrganizers();
        }
    }

    public void setInattentive() {
        synchronized (this) {
            _prevAttentiveState = _attentiveState;
            _attentiveState = false;
            sendFeedbackToOrganizers();
        }
    }

    private void sendFeedbackToOrganizers() {
        long now = System.currentTimeMillis();

        // Example: a first send at 0 ms adds nothing. A timer send at 10000 adds 10000 to
        // attentive. setInattentive at 13000 adds 3000 more to attentive, because that was the
        // previous state. A timer send at 20000 then adds 7000 to inattentive.
        long elapsedTime = (_lastUpdateTimeInMillis == 0) ? 0 : now - _lastUpdateTimeInMillis;
        _lastUpdateTimeInMillis = now;
        if (_prevAttentiveState)
            _attentiveTimeInMillis += elapsedTime;
        else
            _inattentiveTimeInMillis += elapsedTime;

        if (_feedbackChannel != null) {
            try {
                ECContainer chatFeedback = new ECContainer();
                chatFeedback.setInt(FEEDBACK_TYPE_ATTENTIVENESS, _attentiveState ? 1 : 0);
                chatFeedback.setInt64(FEEDBACK_TIME, now);
                chatFeedback.setInt64(ATTENTIVE_TIME, _attentiveTimeInMillis);
                chatFeedback.setInt64(NOT_ATTENTIVE_TIME, _inattentiveTimeInMillis);
                Log.debug("Sending attentive container" + chatFeedback.toString());
                _feedbackChannel.send(ATTENTIVENESS_SLOT_ID, chatFeedback);
            }
            catch (RuntimeException exp) {
                Log.error("Tried to send attentive container while feedback channel was inactive and not yet disposed", exp);
            }
        } else {
            Log.warn("Tried to send attentive container but feedback channel was null");
        }
    }

    public void dispose() {
        synchronized (this) {
            if (_sendToOrganizerTimer != null)
                _sendToOrganizerTimer.cancel();

            // Copying the current state credits the last stretch to it, so the final report covers
            // time up to dispose.
            _prevAttentiveState = _attentiveState;
            sendFeedbackToOrganizers();

            if (_feedbackChannel != null)
                _feedbackChannel.dispose();
            // With the channel nulled, any later setAttentive or setInattentive takes the warning
            // branch instead of using the disposed channel.
            _feedbackChannel = null;
        }
    }

    @Override
    public void onReceive(int fromParticipantID, int destinationSlotID, ECContainer message) {
        IAttentivenessData attentivenessData;
        if (_attentivenessMap.containsKey(fromParticipantID)) {
            attentivenessData = _attentivenessMap.get(fromParticipantID);
        } else {
            attentivenessData = new AttentivenessData();
            _attentivenessMap.put(fromParticipantID, attentivenessData);
        }

        try {
            // Any non-zero flag counts as attentive. If a getter throws, setters that already ran
            // stay applied and the entry stays in the map.
            attentivenessData.setAttentive(message.getInt(FEEDBACK_TYPE_ATTENTIVENESS) == 0 ? false : true);
            attentivenessData.setAttentiveTimeInMillis(message.getInt64(ATTENTIVE_TIME));
            attentivenessData.setInattentiveTimeInMillis(message.getInt64(NOT_ATTENTIVE_TIME));
            attentivenessData.setFeedbackTimeInMillis(message.getInt64(FEEDBACK_TIME));
        } catch (Exception exp) {
            Log.error("Exception while fetching attentiveness data types", exp);
        }
    }

    public Map<Integer, IAttentivenessData> getAllAttentivenessData() {
        // Returns the live map itself, so entries from later messages show up in it.
        return _attentivenessMap;
    }

    private class SendToOrganizerTimerTask extends TimerTask {
        @Override
        public void run() {
            // Locks the outer instance, the same lock setAttentive and setInattentive use, so a
            // timer send and a state change cannot interleave their counter updates.
            synchronized (AttentivenessManager.this) {
                // The timer resends the unchanged state, crediting the elapsed interval to it.
                _prevAttentiveState = _attentiveState;
                sendFeedbackToOrganizers();
            }
        }
    }
}

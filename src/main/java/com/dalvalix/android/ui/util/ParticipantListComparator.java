/*
 * Orders a participant list for display. The current user comes first. Then participants are
 * sorted by role in the role enum's declaration order. Within a role, the presenter comes first,
 * followed by everyone else by name, ignoring case.
 */
package com.dalvalix.android.ui.util;

import com.dalvalix.android.networking.response.ParticipantDetails;

import java.util.Comparator;

public class ParticipantListComparator implements Comparator<ParticipantDetails> {

    private final int myId;
    private final int presenterId;
    private final String defaultParticipantName;

    public ParticipantListComparator(int myId, int presenterId, String defaultParticipantName) {
        this.myId = myId;
        this.presenterId = presenterId;
        this.defaultParticipantName = defaultParticipantName;
    }

    @Override
    public int compare(ParticipantDetails lhs, ParticipantDetails rhs) {
        // The current user's own id beats every other rule, including role, so the user stays at
        // the top whatever their role is.
        if (lhs.getId() == myId) {
            return -1;
        }
        if (rhs.getId() == myId) {
            return 1;
        }

        // Subtracting ordinals sorts lower ordinals first. For example, role ordinals 0 and 2 give
        // -2, so the ordinal-0 participant sorts ahead.
        int result = lhs.getRole().ordinal() - rhs.getRole().ordinal();
        if (result != 0) {
            return result;
        }

        if (lhs.getId() == presenterId) {
            return -1;
        }
        if (rhs.getId() == presenterId) {
            return 1;
        }

        // Participants without a name sort as if they had the default name. This keeps them
        // grouped with anyone literally called that and avoids a null comparison.
        String leftSideParticipantName = (lhs.getName() == null) ? defaultParticipantName : lhs.getName();
        String rightSideParticipantName = (rhs.getName() == null) ? defaultParticipantName : rhs.getName();
        return leftSideParticipantName.compareToIgnoreCase(rightSideParticipantName);
    }
}

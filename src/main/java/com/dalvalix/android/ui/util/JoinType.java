/*
 * Maps each way of joining a meeting to a fixed integer code and back. The codes run from 0 to 10
 * in declaration order.
 */
package com.dalvalix.android.ui.util;

public enum JoinType {
    Manual(0),
    Url(1),
    Recent(2),
    Calendar(3),
    Notification(4),
    Profile(5),
    ProfileFab(6),
    HomeScreenFab(7),
    ViewMyMeeting(8),
    LauncherUrl(9),
    HallwayLogin(10);

    private int type;

    JoinType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans every constant in turn and returns null for a code with no match, for example 11 or
     * -1. Callers must handle that null.
     */
    public static JoinType from(int type) {
        for (JoinType joinType : JoinType.values()) {
            if(joinType.type == type) {
                return joinType;
            }
        }

        return null;
    }
}

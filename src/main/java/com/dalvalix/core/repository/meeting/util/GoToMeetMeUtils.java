/*
 * Parses user-entered GoToMeetMe text of the form profile or profile/room, and finds the host in
 * invitation text. Each input parser calls trim first, which strips whitespace and any leading or
 * trailing slashes, then splits on "/": segment 0 is the profile id and segment 1 the room id.
 */
package com.dalvalix.core.repository.meeting.util;

public class GoToMeetMeUtils {

    private static final String G2MM_HOST = "gotomeet.me";
    static final String G2MM_REGEX = G2MM_HOST + "/[A-Za-z0-9-_]*(/[A-Za-z0-9-_]*)?";
    private static final int ARRAY_LENGTH_WITH_ONE_URL_PATH = 1;
    private static final int ARRAY_LENGTH_WITH_TWO_URL_PATHS = 2;

    private GoToMeetMeUtils() {
    }

    public static boolean isGotomeetmeInputValid(String input) {
        // The empty check is needed because "".split("/") gives a one-element array, which the
        // length test would otherwise accept.
        if("".equals(trim(input))) {
            return false;
        }
        // Example: " /alice/room1/ " gives two parts and is valid; "a/b/c" and "a//b" each give
        // three parts and fail.
        String[] splitList = trim(input).split("/");

        return splitList.length == ARRAY_LENGTH_WITH_ONE_URL_PATH || splitList.length == ARRAY_LENGTH_WITH_TWO_URL_PATHS;
    }

    public static boolean isMeetingRoom(String input) {
        String[] splitList = trim(input).split("/");

        return splitList.length >= ARRAY_LENGTH_WITH_TWO_URL_PATHS;
    }

    public static String parseProfileIdFromInput(String input) {
        String[] splitList = trim(input).split("/");

        if (splitList.length >= ARRAY_LENGTH_WITH_ONE_URL_PATH) {
            return splitList[0].trim();
        }
        return null;
    }

    public static String parseRoomIdFromInput(String input) {
        String[] splitList = trim(input).split("/");

        if (splitList.length >= ARRAY_LENGTH_WITH_TWO_URL_PATHS) {
            return splitList[1].trim();
        }
        return null;
    }

    public static boolean isGoToMeetMeUrl(String invitation) {
        return invitation.contains(G2MM_HOST);
    }

    public static String extractGoToMeetMeProfile(String invitation) {
        // Everything after the first "gotomeet.me/" is returned, e.g. "Join
        // gotomeet.me/alice/room" yields "alice/room"; with no such marker the result is an empty
        // string.
        String[] splitArray = invitation.split("gotomeet\\.me/");

        if (splitArray.length > 1) {
            return splitArray[1];
        }
        return "";
    }

    public static String trim(String input) {
        String result = input.trim();

        while (result.startsWith("/")) {
            result = result.substring(1);
        }

        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }
}

package com.dalvalix.android.ui.util;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JoinInputUtils {

	public static final String G2M_REGEX = "https?://\\w*.?gotomeeting.com(/meeting)?/join/\\d{9}";
	public static final String G2MM_REGEX = "https?://\\w*.?gotomeet.me/[A-Za-z0-9-_]*(/[A-Za-z0-9-_]*)?";
	public static final int MEETING_ID_LENGTH = 9;
	private static String[] regexList = new String[]{
			G2M_REGEX,
			G2MM_REGEX
	};

	/**
	 * Validate numeric meeting id
	 *
	 * @param meetingIdStr - non-null meeting id string
	 */
	public static boolean isMeetingIdValid( @NonNull String meetingIdStr ) {
		// Dashes and outer whitespace are dropped first, so "123-456-789" is valid.
		String normalizedMeetingId = extractMeetingId( meetingIdStr );
		return normalizedMeetingId.length() == MEETING_ID_LENGTH && isDigits( normalizedMeetingId );
	}

	public static boolean isGoToMeetMeUrl( @NonNull String joinUrl ) {
		return joinUrl.contains( "gotomeet.me" );
	}

	/**
	 * Meeting ID may be dash-delimited.
	 * This method removes the dashes and trims the result
	 */
	public static String extractMeetingId( @NonNull String meetingId ) {
		return meetingId.replaceAll( "-", "" ).trim();
	}

	/**
	 * This method extracts the part after "gotomeet.me/" from a
	 * join URL
	 */
	public static String extractGoToMeetMeProfile( @NonNull String joinUrl ) {
		// Returns everything after the first "gotomeet.me/", including any room path. Input
		// without that marker, or with nothing after it, has no element 1 and throws
		// ArrayIndexOutOfBoundsException.
		return joinUrl.split( "gotomeet\\.me/" )[1];
	}

	/**
	 * This method parse meeting id from "/join/{meeting_id}" path
	 */
	public static String parseMeetingIdFromUrlPath( @NonNull String path ) {
		// parse numeric meeting id from url path and return it
		String meetingID = path.replace( "/join/", "" );
		// Only an exact nine-digit remainder is accepted; anything else gives null. For example,
		// "/join/123456789" gives "123456789".
		if ( meetingID.length() != MEETING_ID_LENGTH || !isDigits( meetingID ) ) {
			meetingID = null;
		}
		return meetingID;
	}

	/**
	 * This method parse numeric meeting id from join url
	 */
	public static String parseMeetingIdFromUrlAndAddDashes( @NonNull String joinUrl ) {
		// Precondition: the URL ends in the nine-digit id, as a G2M_REGEX match does. Input
		// shorter than nine characters throws StringIndexOutOfBoundsException.
		joinUrl = joinUrl.substring( joinUrl.length() - MEETING_ID_LENGTH );
		return addDashesToMeetingId( joinUrl );
	}

	public static String addDashesToMeetingId( @NonNull String meetingId ) {
		// Adds a dash after every three-character group except the one ending the string:
		// "123456789" becomes "123-456-789", and "1234" becomes "123-4".
		return meetingId.replaceAll( "(.{3})(?!$)", "$1-" );
	}

	public static boolean isDigits( @NonNull String input ) {
		return input.matches( "[0-9]+" );
	}

	public static boolean isDigitsOrHyphen( @NonNull String input ) {
		return input.matches( "[-0-9]+" );
	}

	/**
	 * Trims whitespace first, then all leading and trailing slashes: " /abc/room// " becomes
	 * "abc/room".
	 */
	public static String trim( @NonNull String input ) {
		input = input.trim();
		while ( input.startsWith( "/" ) ) {
			input = input.substring( 1, input.length() );
		}

		while ( input.endsWith( "/" ) ) {
			input = input.substring( 0, input.length() - 1 );
		}

		return input;
	}

	/**
	 * Check if input is valid going to meeting.me url, like :
	 * /${myID}
	 * /${myID}/
	 * ${myID}/
	 * ${myID}
	 * ${myID}/${myRoom}
	 * ${myID}/${myRoom}/
	 * /${myID}/${myRoom}/
	 */
	public static boolean isGotomeetmeInputValid( @NonNull String input ) {
		if ( !trim( input ).equals( "" ) ) {
			String[] stringArray = trim( input ).split( "/" );
			// A profile alone or profile/room is accepted. "a/b/c", "a//b" and input that is blank
			// after trimming are rejected.
			if ( stringArray.length == 1 || stringArray.length == 2 ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check if input contain meetingRoom
	 */
	public static boolean isMeetingRoom( @NonNull String input ) {
		String[] stringArray = trim( input ).split( "/" );
		// Any second segment counts, so "a/b/c" also reports a room.
		return stringArray.length >= 2;
	}

	/**
	 * Parse profileID from go to meeting me input :
	 * /${myID}/${myRoom}/
	 * ${myID}/${myRoom}/
	 * /${myID}
	 */
	public static String parseProfileIdFromInput( @NonNull String input ) {
		String[] stringArray = trim( input ).split( "/" );
		String profileId = null;
		// Split always returns at least one element, so profileId is never null here. Blank input
		// gives "".
		if ( stringArray.length >= 1 ) {
			profileId = stringArray[0].trim();
		}
		return profileId;
	}

	/**
	 * Parse roomId from go to meeting me input :
	 * /${myID}/${myRoom}/
	 * ${myID}/${myRoom}/
	 */
	public static String parseRoomIdFromInput( @NonNull String input ) {
		String[] stringArray = trim( input ).split( "/" );
		String roomId = null;
		if ( stringArray.length >= 2 ) {
			roomId = stringArray[1].trim();
		}
		return roomId;
	}

	/**
	 * This method parse join url from any string input
	 */
	public static String parseJoinUrl( String description ) {
		if ( description != null ) {
			// Patterns are tried in list order, so a dalvalix.com join link anywhere in the
			// text wins over a gotomeet.me link. The first match of the winning pattern is
			// returned.
			for ( String regex : regexList ) {
				Pattern pattern = Pattern.compile( regex );
				Matcher matcher = pattern.matcher( description.trim() );
				if ( matcher.find() ) {
					return matcher.group( 0 );
				}
			}
		}
		return null;
	}
}

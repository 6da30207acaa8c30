package com.dalvalix.android.ui.util;

import com.dalvalix.core.repository.meeting.model.PhoneNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingRequestUtils {

	/**
	 * Returns a map of countries and its toll-free status from the supplied list of phone numbers.
	 * e.g. {US, []{true, false}}
	 *
	 * @param phoneNumberList List of all the phone number available from the request
	 * @return Map of country codes and it's list of toll free status
	 */
	public static Map<String, List<Boolean>> getCountryCodesList(List<PhoneNumber> phoneNumberList) {
		// Null or empty input yields an empty map, never null.
		Map<String, List<Boolean>> countryCodes = new HashMap<>();
		if (phoneNumberList == null || phoneNumberList.isEmpty()) {
			return countryCodes;
		}

		// Flags keep list order per country, and duplicates are kept. A toll-free US number
		// followed by a toll US number gives {US=[true, false]}.
		for (PhoneNumber details : phoneNumberList) {
			List<Boolean> isTollFree = countryCodes.get(details.getCountry());
			if (isTollFree == null) {
				isTollFree = new ArrayList<Boolean>();
			}

			isTollFree.add(details.isTollFree());
			countryCodes.put(details.getCountry(), isTollFree);
		}

		return countryCodes;
	}
}

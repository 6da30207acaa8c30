/*
 * Maps each meeting kind to a lowercase label, and converts back through toString and a
 * case-insensitive lookup.
 */
package com.dalvalix.android.data;

public enum MeetingType {
	IMPROMPTU("impromptu"),
	SCHEDULED("scheduled"),
	RECURRING("recurring");

	private final String name;

	private MeetingType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Scans the values in declaration order; a null or unmatched label returns null, and
	 * "Scheduled" yields SCHEDULED.
	 */
	public static MeetingType from(final String LinkName) {
		for (MeetingType type : MeetingType.values()) {
			if (type.name != null && type.name.equalsIgnoreCase(LinkName)) {
				return type;
			}
		}
		return null;
	}
};

/*
 * Each constant carries its lowercase name, which toString returns and from matches back, so the
 * string that setType stores is read back as the same constant.
 */
package com.dalvalix.core.repository.meeting.model;

/**
 * The kinds of meeting the service knows. The declaration order is used for sorting.
 */
public enum MeetingType {
	IMPROMPTU("impromptu"),
	SCHEDULED("scheduled"),
	RECURRING("recurring");

	private final String name;

	MeetingType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Matches case-insensitively against the lowercase names that toString returns. Null or
	 * unrecognised input gives null, not an exception.
	 */
	public static MeetingType from(final String linkName) {
		for (MeetingType type : MeetingType.values()) {
			// Ignoring case means "SCHEDULED" and "Scheduled" both give SCHEDULED.
			if (type.name.equalsIgnoreCase(linkName)) {
				return type;
			}
		}
		return null;
	}
}

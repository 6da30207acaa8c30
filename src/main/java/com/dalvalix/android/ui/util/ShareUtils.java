/*
 * Builds and sends meeting invitation content. getBody assembles a text made of the subject, an
 * optional scheduled time, the join link, audio dial-in details and the meeting id.
 * openShareOptions hands a subject and text to the system share chooser, the copy methods put text
 * or the join link on the clipboard, and the calendar methods prepare insert-event intents and
 * bundles. Labels come from string resources, while country names and the toll-free tag in the
 * phone list are plain text.
 */
package com.dalvalix.android.ui.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.dalvalix.android.BuildConfig;
import com.dalvalix.android.R;
import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.MeetingType;
import com.dalvalix.core.repository.meeting.model.PhoneNumber;
import com.dalvalix.core.ui.util.TimeUtils;

public class ShareUtils {

    private ShareUtils() {

    }

    public static String getSubject(Context context, MeetingDetails meetingDetails) {
        // The share_subject resource must contain one format placeholder for the meeting subject.
        return String.format(context.getString(R.string.share_subject), meetingDetails.getSubject());
    }

    public static String getBody(Context context, MeetingDetails meetingDetails) {
        StringBuilder meetingInfo = new StringBuilder();
        meetingInfo.append(meetingDetails.getSubject());

        // Only scheduled meetings have a time range to print, so the time line is added just for
        // that type.
        if (meetingDetails.getType() == MeetingType.SCHEDULED) {
            meetingInfo.append("\n");
            meetingInfo.append(getMeetingTime(meetingDetails, context));
        }

        meetingInfo.append("\n\n").append(context.getString(R.string.share_join_meeting_message)).append("\n").append(getJoinUrl(meetingDetails)).append("\n\n");

        AudioInfo audioInfo = meetingDetails.getAudioInfo();
        // A missing audio info or audio type leaves out the whole dial-in section, and the body
        // continues with the meeting id.
        if (audioInfo != null) {
            AudioInfo.AudioType type = audioInfo.getType();
            if (type != null) {
                switch (type) {
                    case VOIP_AND_PSTN:
                    case PSTN_ONLY:
                        // The two phone-capable types share the phone list, access code and PIN
                        // lines below, and differ only in this introductory message.
                        if (audioInfo.getType().equals(AudioInfo.AudioType.VOIP_AND_PSTN)) {
                            meetingInfo.append(context.getString(R.string.share_join_in_message_hybrid));
                        } else {
                            meetingInfo.append(context.getString(R.string.share_join_in_message_pstn));
                        }
                        meetingInfo.append("\n").append(getPhoneNumbers(context, meetingDetails)).append("\n").append(getAccessCode(context, meetingDetails.getAudioInfo().getAccessCode())).append("\n").append(context.getString(R.string.share_audio_pin));
                        break;
                    case VOIP_ONLY:
                        meetingInfo.append(context.getString(R.string.share_join_in_message_voip));
                        break;
                    case CUSTOM:
                        // Custom audio reuses the phone-join message, then adds the meeting's own
                        // private text in place of the generated numbers.
                        meetingInfo.append(context.getString(R.string.share_join_in_message_pstn)).append("\n").append(audioInfo.getPrivateMessage());
                        break;
                }
            }
        }

        // The closing block is the same for every audio type: the formatted meeting id followed by
        // fixed resource lines.
        meetingInfo.append("\n\n").append(String.format(context.getString(R.string.format_meeting_id), meetingDetails.getId())).append("\n\n").append(context.getString(R.string.g2m_registered)).append("\n").append(context.getString(R.string.g2m_subtitle)).append("\n\n")
                .append(context.getString(R.string.join_message)).append("\n\n");

        return meetingInfo.toString();
    }

    /**
     * The join link is a fixed join address with the meeting id appended. Both the body and the
     * link-copy method use it.
     */
    public static String getJoinUrl(MeetingDetails meetingDetails) {
        return "https://global.dalvalix.com/join/" + meetingDetails.getId();
    }

    public static void openShareOptions(Activity activity, String subject, String message) {
        // When the build flag is off, this method does nothing and shows no chooser.
        if (BuildConfig.SHARE_MEETING_ENABLED) {
            Intent mailIntent = new Intent();
            mailIntent.setAction(Intent.ACTION_SEND);
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            mailIntent.putExtra(Intent.EXTRA_TEXT, message);
            mailIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(mailIntent, activity.getString(R.string.send_invitation)));
        }
    }

    public static void copyInfoToClipboard(Context context, String info) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(context.getString(R.string.clipboard_data_label_info), info);
        clipboard.setPrimaryClip(clip);
    }

    public static void copyLinkToClipboard(Context context, MeetingDetails meetingDetails) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String uri = getJoinUrl(meetingDetails);
        ClipData clip = ClipData.newPlainText(context.getString(R.string.clipboard_data_label_link), uri);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * The clock style follows the device's 12- or 24-hour setting.
     */
    private static String getMeetingTime(MeetingDetails meetingDetails, Context context) {
        String startTime = meetingDetails.getScheduledStartTime();
        String endTime = meetingDetails.getScheduledEndTime();
        return TimeUtils.getFormattedTimeWithDate(startTime, endTime, DateFormat.is24HourFormat(context));
    }

    // building a phone numbers string for Sharing only
    private static String getPhoneNumbers(Context context, MeetingDetails meeting) {
        String phoneNumbers = "";

        for (PhoneNumber phoneNumber : meeting.getAudioInfo().getPhoneNumbersWithDetails()) {
            String country = phoneNumber.getCountry();
            // Numbers with no country are left out of the shared text.
            if (TextUtils.isEmpty(country)) {
                continue;
            }

            // A number whose country is "default" (in any letter case) is shown after the dial
            // label without a country name.
            if (country.equalsIgnoreCase("default")) {
                phoneNumbers += context.getString(R.string.share_dial) + phoneNumber.getDisplayNumber() + "\n";
            } else {
                // For example, country "US" with a toll-free number gives a line starting "US
                // (toll-free): ".
                if (phoneNumber.isTollFree()) {
                    phoneNumbers += country + " (toll-free): ";
                } else {
                    phoneNumbers += country + ": ";
                }

                phoneNumbers += phoneNumber.getDisplayNumber() + "\n";
            }
        }

        return phoneNumbers;
    }

    private static String getAccessCode(Context context, String accessCode) {
        return String.format(context.getString(R.string.share_access_code), accessCode);
    }

    public static Intent getCalendarIntent(String title, long startDate, long endDate, String description) {
        Intent calendarIntent = new Intent(Intent.ACTION_INSERT);
        calendarIntent.setType("vnd.android.cursor.item/event");
        calendarIntent.putExtra(CalendarContract.Events.TITLE, title);
        calendarIntent.putExtra(CalendarContract.Events.DESCRIPTION, description);

        // If either time is zero or negative, both are replaced. The event is then set to start
        // one hour from now and end one hour after that, so start and end are never mixed from
        // different sources.
        if (startDate <= 0 || endDate <= 0) {
            startDate = TimeUtils.getCalendarAtHoursAhead(1).getTimeInMillis();
            endDate = TimeUtils.getCalendarAtHoursAhead(2).getTimeInMillis();
        }

        calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate);
        calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate);

        return calendarIntent;
    }

    public static Bundle makeCalendarInfoBundle(String fileName, String startTime, String endTime) {
        Bundle bundle = new Bundle();
        bundle.putString(CalendarContract.Events.TITLE, fileName);
        // Both times are parsed from ISO strings into epoch milliseconds, matching the long extras
        // that the calendar insert intent reads.
        bundle.putLong(CalendarContract.EXTRA_EVENT_BEGIN_TIME, TimeUtils.getTimeFromISOString(startTime));
        bundle.putLong(CalendarContract.EXTRA_EVENT_END_TIME, TimeUtils.getTimeFromISOString(endTime));

        return bundle;
    }
}

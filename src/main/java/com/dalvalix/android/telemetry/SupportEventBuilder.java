/*
 * Turns support-screen actions into TelemetryEvent objects and hands each one to the injected
 * ITelemetryManager through track; these actions are FAQ views and ratings, contact choices, phone
 * numbers and service status. Every public method follows the same path: it creates an event with
 * a fixed EventName, adds an ActionSource property only when a source is given, adds its own
 * properties keyed by Property constant names, and then tracks the event. The nested enums supply
 * both the property keys and the allowed values, so their constant names are what gets recorded.
 */
package com.dalvalix.android.telemetry;

import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.TelemetryEvent;
import com.dalvalix.core.telemetry.model.EventName;

import java.util.Locale;

public class SupportEventBuilder {

    /**
     * Set once in the constructor and used by every callback, so a null manager fails on the first
     * track call.
     */
    private ITelemetryManager telemetryManager;

    public SupportEventBuilder(ITelemetryManager telemetryManager) {
        this.telemetryManager = telemetryManager;
    }

    /**
     * buttonPressed must be non-null because its toString is called, whereas a null source just
     * leaves ActionSource out.
     */
    public void onFaqResponseReceived(SupportSource source, String title, ButtonPressed buttonPressed, String language) {
        TelemetryEvent faqEvent = new TelemetryEvent(EventName.FAQ_RESPONSE);
        if (source != null) {
            faqEvent.addProperty(Property.ActionSource.toString(), source.toString());
        }
        faqEvent.addProperty(Property.ButtonPressed.toString(), buttonPressed.toString());
        faqEvent.addProperty(Property.FaqTitle.toString(), title);
        faqEvent.addProperty(Property.Language.toString(), language);
        telemetryManager.track(faqEvent);
    }

    public void onFaqSelected(SupportSource source, String title) {
        TelemetryEvent faqSelectedEvent = new TelemetryEvent(EventName.FAQ_SELECTED);
        if (source != null) {
            faqSelectedEvent.addProperty(Property.ActionSource.toString(), source.toString());
        }
        faqSelectedEvent.addProperty(Property.FaqTitle.toString(), title);
        telemetryManager.track(faqSelectedEvent);
    }

    public void onContactPhoneSelected(SupportSource source) {
        TelemetryEvent event = new TelemetryEvent(EventName.SUPPORT_CONTACT_SELECTED);
        if (source != null) {
            event.addProperty(Property.ActionSource.toString(), source.toString());
        }
        // Phone and forum choices share SUPPORT_CONTACT_SELECTED and are told apart only by this
        // ContactType value.
        event.addProperty(Property.ContactType.toString(), ContactType.Phone.toString());
        telemetryManager.track(event);
    }

    public void onSupportPhoneNumberSelected(SupportSource source, PhoneNumberType type) {
        TelemetryEvent event = new TelemetryEvent(EventName.SUPPORT_PHONE_NUMBER_SELECTED);
        if (source != null) {
            event.addProperty(Property.ActionSource.toString(), source.toString());
        }
        event.addProperty(Property.PhoneNumberType.toString(), type.toString());
        // Locale.US.getCountry() is always "US", so the recorded country does not follow the
        // device locale.
        event.addProperty(Property.PhoneNumberCountry.toString(), Locale.US.getCountry());
        telemetryManager.track(event);
    }

    public void onContactForumSelected(SupportSource source) {
        TelemetryEvent event = new TelemetryEvent(EventName.SUPPORT_CONTACT_SELECTED);
        if (source != null) {
            event.addProperty(Property.ActionSource.toString(), source.toString());
        }
        event.addProperty(Property.ContactType.toString(), ContactType.Forum.toString());
        telemetryManager.track(event);
    }

    public void onServiceStatusSelected(SupportSource source) {
        TelemetryEvent event = new TelemetryEvent(EventName.SUPPORT_SERVICE_STATUS_SELECTED);
        if (source != null) {
            event.addProperty(Property.ActionSource.toString(), source.toString());
        }
        telemetryManager.track(event);
    }

    public enum SupportSource {
        HomeScreen,
        Hallway,
        Session,
        Profile,
        ProfilePlaceholder
    }

    public enum PhoneNumberType {
        TollFree,
        LongDistance
    }

    private enum ContactType {
        Phone,
        Forum
    }

    public enum ButtonPressed {
        Like,
        Neutral,
        Dislike
    }

    /**
     * Constant names double as property keys, e.g. Property.FaqTitle.toString() yields "FaqTitle",
     * so renaming a constant changes the recorded key.
     */
    private enum Property {
        ButtonPressed,
        FaqTitle,
        Language,
        ActionSource,
        ContactType,
        PhoneNumberType,
        PhoneNumberCountry
    }
}

/*
 * Keeps the app's participant model in step with the session's participant, unidentified-caller,
 * capabilities and presenter channels, and carries out organizer actions such as promoting,
 * excusing and choosing the presenter. setup() must come first: it fetches those session objects,
 * seeds the model with my id and the known participants, then registers listeners that update
 * models and telemetry before posting bus events. It then sets my name and email from join options
 * or saved preferences, publishes my capabilities, and finally posts an initialized event. The
 * participant model is the state every listener reads and writes; the screen-sharing and video
 * models change only as side effects of presenter and role changes.
 */
package com.dalvalix.android.delegate;

import android.text.TextUtils;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.ICapabilities;
import com.pelvaro.commoncomponents.api.IParticipant;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.api.IUnidentifiedCaller;
import com.pelvaro.commoncomponents.capabilities.CapabilitiesData;
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData;
import com.pelvaro.commoncomponents.capabilities.IMyCapabilities;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.event.session.CanViewParticipantListChangedEvent;
import com.dalvalix.android.event.session.ParticipantCapabilitiesChangedEvent;
import com.dalvalix.android.event.session.ParticipantDetailsUpdatedEvent;
import com.dalvalix.android.event.session.ParticipantInitializedEvent;
import com.dalvalix.android.event.session.ParticipantUpdatedEvent;
import com.dalvalix.android.event.session.PresenterChangedEvent;
import com.dalvalix.android.event.session.PromotedToOrganizerEvent;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.preference.StringPreference;
import com.squareup.otto.Bus;

import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantDelegate implements IParticipantDelegate {

    private ISession session;
    /**
     * Null until setup() assigns it; canLeave checks for null, while the other action methods use
     * it directly and so need setup to have run.
     */
    private IParticipant participant;
    private ISessionModel sessionModel;
    private IScreenSharingModel screenSharingModel;
    private IParticipantModel participantModel;
    private IVideoModel videoModel;
    private JoinOptions joinOptions;
    private StringPreference namePreference;
    private StringPreference emailPreference;
    private ICapabilities capabilities;
    private CrashReporterApi crashReporter;
    private SessionEventBuilder sessionEventBuilder;
    private IUnidentifiedCaller unidentifiedCaller;
    private Bus bus;

    /**
     * Cached in setup so the participantUpdated listener can recognise updates that concern this
     * user.
     */
    private int myParticipantId;

    public ParticipantDelegate(ISession session,
                               ISessionModel sessionModel,
                               IScreenSharingModel screenSharingModel,
                               IParticipantModel participantModel,
                               JoinOptions joinOptions,
                               StringPreference namePreference,
                               StringPreference emailPreference,
                               CrashReporterApi crashReporter,
                               SessionEventBuilder sessionEventBuilder,
                               IVideoModel videoModel,
                               Bus bus) {
        this.session = session;
        this.sessionModel = sessionModel;
        this.screenSharingModel = screenSharingModel;
        this.participantModel = participantModel;
        this.joinOptions = joinOptions;
        this.namePreference = namePreference;
        this.emailPreference = emailPreference;
        this.sessionEventBuilder = sessionEventBuilder;
        this.crashReporter = crashReporter;
        this.sessionEventBuilder = sessionEventBuilder;
        this.videoModel = videoModel;
        this.bus = bus;
    }

    /**
     * Subscribes to participant updates and capabilities updates.
     * Fetches/publishes capabilities and participant details
     */
    public void setup() {
        participant = session.getParticipant();
        capabilities = session.getCapabilities();
        unidentifiedCaller = session.getUnidentifiedCaller();
        myParticipantId = participant.getMyParticipantId();


        //Initialize current participantId
        participantModel.setMyParticipantId(myParticipantId);

        //This populates the participants we already know about
        for (IParticipantData participantData : participant.getAllParticipants()) {
            participantModel.addOrUpdateParticipantData(participantData);
        }

        if (sessionModel.isFirstOrganizer()) {
            // Only the first organizer publishes that attendees may view the participant list.
            participant.publishCanViewAttendeeList(true);
        }


        participant.on("participantUpdated",
                new EventEmitter.Runnable() {
                    @Override
                    public boolean run(Object... objects) {
                        IParticipantData participantData = (IParticipantData)objects[0];
                        // Promotion is detected by comparing the role already stored for me with
                        // the incoming one, which only works because the model is updated after
                        // this check; updating first would make both roles equal. This assumes my
                        // own entry is already in the model. On promotion, list viewing and camera
                        // sharing are enabled and a promotion event is posted.
                        if(myParticipantId == participantData.getId() &&
                                participantModel.getMyParticipantData().getRole() != IParticipantData.Role.Organizer &&
                                participantData.getRole() == IParticipantData.Role.Organizer) {
                            participantModel.setCanViewParticipantList(true);
                            videoModel.setCanShareCamera(true);
                            bus.post(new PromotedToOrganizerEvent());
                        }
                        participantModel.addOrUpdateParticipantData(participantData);

                        // While no presenter is set (id 0), the first organizer makes itself
                        // presenter on any participant update it receives.
                        if(participantModel.getCurrentPresenterParticipantId() == 0 && sessionModel.isFirstOrganizer() && sessionModel.isOrganizer()) {
                            participant.setPresenter(participantModel.getMyParticipantId());
                        }

                        // An identified participant on the same phone connection as a known
                        // unidentified caller, but with a different id, replaces that caller: the
                        // caller entry is marked Gone and its mute state moves to the participant.
                        // Example: caller 7 on connection 3, participant 12 arrives on connection
                        // 3, so 7 becomes Gone and 12 takes 7's mute state. The lookup below finds
                        // 12 because it was stored just above.
                        for(ParticipantDetails caller : participantModel.getUnidentifiedCallers()) {
                            if(participantData.getPstnConnectionId() == caller.getPstnConnectionId()) {
                                if(participantData.getId() != caller.getId()) {
                                    caller.setState(IParticipantData.State.Gone);
                                    //Remove the caller and migrate mute state to new participantData
                                    participantModel.addOrUpdateParticipantData(caller);
                                    ParticipantDetails detailsToMuted = participantModel.getParticipantDataById(participantData.getId());
                                    detailsToMuted.setMuteState(caller.getMuteState());
                                    participantModel.addOrUpdateParticipantData(detailsToMuted);
                                }
                            }
                        }
                        // The telemetry participant count is refreshed from active participants
                        // after any merge above.
                        sessionEventBuilder.setNumberOfParticipants(participantModel.getAllActiveParticipantsCount());

                        // The event carries the model's merged entry rather than the raw update,
                        // so it reflects any mute state migrated above.
                        ParticipantDetails participant = participantModel.getParticipantDataById(participantData.getId());
                        stopScreenViewingIfNoActivePresenter(participant);
                        ParticipantUpdatedEvent event = new ParticipantUpdatedEvent(participant);
                        bus.post(event);
                        return false;
                    }
                });

        participant.on("CanViewAttendees",
                new EventEmitter.Runnable() {
                    @Override
                    public boolean run(Object... objects) {
                        // Organizers ignore this signal. For others, id -1 or my own id applies
                        // the change; updates aimed at other participants are ignored.
                        if(participantModel.getMyParticipantData().getRole() != IParticipantData.Role.Organizer) {
                            int participantId = (int) objects[0];
                            boolean canViewList = (boolean) objects[1];
                            // -1 addresses all participants
                            if (participantId == -1 || participantId == participantModel.getMyParticipantId()) {
                                participantModel.setCanViewParticipantList(canViewList);
                                bus.post(new CanViewParticipantListChangedEvent(canViewList));
                            }
                        }
                        return false;
                    }
                });

        unidentifiedCaller.on("unidentifiedCallerUpdated",
                new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                IParticipantData updatedData = (IParticipantData) objects[0];
                // Callers are wrapped and flagged unidentified. If an active participant already
                // holds the same phone connection under another id, the incoming caller is stored
                // as Gone, so the existing entry wins. Example: participant 12 active on
                // connection 3, caller 7 arrives on connection 3, and 7 is stored as Gone.
                ParticipantDetails participantDetails = new ParticipantDetails(updatedData);
                participantDetails.setUnidentifiedCaller(true);
                for(ParticipantDetails participant : participantModel.getAllActiveParticipants()) {
                    if(participant.getPstnConnectionId() == participantDetails.getPstnConnectionId()) {
                        if (participant.getId() != participantDetails.getId()) {
                            //This is a duplicate
                            participantDetails.setState(IParticipantData.State.Gone);
                        }
                    }
                }
                participantModel.addOrUpdateParticipantData(participantDetails);
                ParticipantDetails participant = participantModel.getParticipantDataById(participantDetails.getId());
                stopScreenViewingIfNoActivePresenter(participant);
                ParticipantUpdatedEvent event = new ParticipantUpdatedEvent(participant);
                bus.post(event);
                return false;
            }
        });

        capabilities.on("capabilitiesUpdated", new EventEmitter.Runnable(){
            @Override
            public boolean run(Object... objects) {
                int participantId = (int) objects[0];
                ECContainer container = (ECContainer) objects[1];
                // The raw container is converted and cached per participant;
                // getCapabilitiesForParticipant reads this cache before asking the session.
                CapabilitiesData capabilitiesForParticipant = new CapabilitiesData(container);
                participantModel.updateParticipantCapabilities(participantId, capabilitiesForParticipant);
                ParticipantCapabilitiesChangedEvent event = new ParticipantCapabilitiesChangedEvent(participantId);
                bus.post(event);
                return false;
            }
        });

        session.on("presenterChanged", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                int newPresenterParticipantId = (int) objects[0];
                // A notice naming the current presenter again is ignored, so telemetry, the
                // screen-sharing flag and the event change only on a real switch. The old id is
                // read before it is overwritten so the event can carry both ids.
                if(newPresenterParticipantId != participantModel.getCurrentPresenterParticipantId()) {
                    int oldPresenterParticipantId = participantModel.getCurrentPresenterParticipantId();
                    participantModel.setCurrentPresenterParticipantId(newPresenterParticipantId);
                    if (participantModel.isPresenter()) {
                        sessionEventBuilder.onMadePresenter();
                    }
                    screenSharingModel.setIsPresenter(participantModel.isPresenter());
                    PresenterChangedEvent event = new PresenterChangedEvent(newPresenterParticipantId, oldPresenterParticipantId);
                    bus.post(event);
                }
                return false;
            }
        });

        // Join options take priority over saved preferences, and an empty saved name skips the
        // update. A join-options name that is non-null but empty reaches updateParticipantDetails
        // and makes it throw.
        if (joinOptions.getParticipantName() != null) {
            updateParticipantDetails(joinOptions.getParticipantName(), joinOptions.getParticipantEmail());
        } else if(!TextUtils.isEmpty(namePreference.get())){
            updateParticipantDetails(namePreference.get(), emailPreference.get());
        }
        // A capability publish failure is reported as non-fatal, so setup still goes on to post
        // the initialized event.
        try {
            publishCapabilities();
        } catch (ApiException e) {
            crashReporter.reportNonFatal(e);
        }
        bus.post(new ParticipantInitializedEvent());
    }


    @Override
    public void updateParticipantDetails(String name, String email) {
        // The name must be non-empty, and a null email becomes an empty string. Preferences are
        // saved before the session update, so they keep the new values even if that update fails,
        // and the details event is posted either way.
        if (name != null && !name.isEmpty()) {
            if (email == null) email = "";
            namePreference.set(name);
            emailPreference.set(email);
            try {
                JSONObject data = new JSONObject();
                data.put("name", name);
                data.put("email", email);
                session.update(data);
            } catch (JSONException | ApiException e) {
                crashReporter.reportNonFatal(e);
            }
            bus.post(new ParticipantDetailsUpdatedEvent(name, email));
        } else
            throw new IllegalArgumentException("Name should not be null.");
    }

    @Override
    public ICapabilitiesData getCapabilitiesForParticipant(int participantId) {
        // Uses the cached capabilities from capabilitiesUpdated when present and falls back to
        // querying the session only when none are cached.
        ICapabilitiesData capabilitiesData = participantModel.getParticipantCapabilities(participantId);
        if (capabilitiesData == null)
            return capabilities.getCapabilitiesForParticipant(participantId);
        return capabilitiesData;
    }

    public void promoteToOrganizer(final int participantId) {
        // Promotion and its telemetry run on a new thread, so the caller is not blocked by the
        // session call.
        Thread promoteOrganizer = new Thread(new Runnable() {
            @Override
            public void run() {
                participant.promoteToOrganizer(participantId);
                sessionEventBuilder.onMakeOrganizer();
            }
        });
        promoteOrganizer.start();
    }

    /**
     * Only asks the session; the model's presenter id changes when the presenterChanged notice
     * arrives.
     */
    public void setPresenter(final int participantId) {
        participant.setPresenter(participantId);
        sessionEventBuilder.onMakePresenter();
    }

    public void excuseParticipant(final int participantId) {
        participant.dismissParticipant(participantId);
        sessionEventBuilder.onAttendeeExcused();
    }

    /**
     * Non-organizers do nothing. The model is updated at once, so the later presenterChanged
     * notice for my id matches the stored id and is ignored: no presenter event, telemetry or
     * screen-sharing update follows.
     */
    public void takePresentership() {
        if(sessionModel.isOrganizer()) {
            participant.setPresenter(participantModel.getMyParticipantId());
            participantModel.setCurrentPresenterParticipantId(participantModel.getMyParticipantId());
        }
    }

    /**
     * Organizers cannot leave; the result is also false while the participant object or my own
     * data is unavailable, for example before setup.
     */
    public boolean canLeave() {
        if (participant != null && participant.getMyParticipantData() != null) {
            return !participant.getMyParticipantData().getRole().equals(IParticipantData.Role.Organizer);
        } else {
            return false;
        }
    }

    public void updateUnidentifiedCallerName(final int pstnConnectionId, final String name) {
        unidentifiedCaller.updateCallerName(pstnConnectionId, name);
    }

    /**
     * Marks which features this client supports and which it does not, then publishes them; if the
     * session returns no capabilities object, nothing is published.
     */
    private void publishCapabilities() throws ApiException {
        IMyCapabilities myCapabilities = capabilities.getMyCapabilities();
        if (myCapabilities != null) {
            myCapabilities.setSupports(ICapabilitiesData.Capability.ORGANIZER, true);
            myCapabilities.setSupports(ICapabilitiesData.Capability.CHAT, true);
            myCapabilities.setSupports(ICapabilitiesData.Capability.REPORTING, true);
            myCapabilities.setSupports(ICapabilitiesData.Capability.SCREENEPOCH, true);
            myCapabilities.setSupports(ICapabilitiesData.Capability.TALK, true);
            myCapabilities.setSupports(ICapabilitiesData.Capability.VIEWATTENDEELIST, true);
            myCapabilities.setSupports(ICapabilitiesData.Capability.DYNAMICCONTENT, true);
            myCapabilities.setSupports(ICapabilitiesData.Capability.PRESENTER, true);
            myCapabilities.setSupports(ICapabilitiesData.Capability.MOUSEKEYBOARDCONTROL, false);
            myCapabilities.setSupports(ICapabilitiesData.Capability.APPROVAL, false);
            myCapabilities.setSupports(ICapabilitiesData.Capability.ATTENTIVENESS, false);

            myCapabilities.setSupports(ICapabilitiesData.Capability.PRESENTERANNOTATION, false);
            myCapabilities.setSupports(ICapabilitiesData.Capability.POLL, false);
            myCapabilities.setSupports(ICapabilitiesData.Capability.QANDA, false);
            myCapabilities.setSupports(ICapabilitiesData.Capability.RAISEDHAND, false);

            capabilities.setMyCapabilities(myCapabilities);
            capabilities.publish();
        }
    }

    private void stopScreenViewingIfNoActivePresenter(ParticipantDetails details) {
        // Screen viewing stops when the participant whose id matches the session model's presenter
        // id becomes inactive; the participant model's presenter id is not consulted here.
        if (details.getId() == sessionModel.getPresenterId() && !details.isActive()) {
            screenSharingModel.setIsViewing(false);
        }
    }
}

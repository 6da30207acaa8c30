/*
 * Shows the session's participants in a RecyclerView and turns taps on a row's action button into
 * popup menus whose items call the audio and participant delegates. The host activity must
 * implement ParticipantListActionListener: onAttach casts it, and the fragment forwards up
 * navigation, invitations, edits, list disablement and mute changes to it. Views are built in
 * onCreateView, but the adapter is only created in onSessionServiceReady, because it is built from
 * the injected models. Otto event handlers then refresh that adapter when participants, the
 * presenter, the organizer role or list permission change, and each popup reads the models when it
 * opens to decide which items show.
 */
package com.dalvalix.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.google.android.material.snackbar.Snackbar;
import com.dalvalix.android.R;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.event.session.AudioMuteStateChangedEvent;
import com.dalvalix.android.event.session.CanViewParticipantListChangedEvent;
import com.dalvalix.android.event.session.ParticipantUpdatedEvent;
import com.dalvalix.android.event.session.PresenterChangedEvent;
import com.dalvalix.android.event.session.PromotedToOrganizerEvent;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.ui.adapter.ParticipantListAdapter;
import com.dalvalix.android.ui.api.ParticipantListActionListener;
import com.dalvalix.android.ui.util.ClipboardUtils;
import com.dalvalix.android.ui.view.ParticipantVerticalSpaceSeparatorDecoration;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * One onMenuItemClick serves both the Toolbar and PopupMenu listener interfaces, but every popup
 * here installs its own anonymous listener, so in practice this method only receives toolbar
 * items.
 */
public class ParticipantListFragment extends BaseSessionFeatureFragment
        implements Toolbar.OnMenuItemClickListener,
            PopupMenu.OnMenuItemClickListener,
        ParticipantListAdapter.IParticipantListItemActionClickListener {

    private RecyclerView participantListRecyclerView;
    /**
     * Holds the popup for another participant's actions; setOptionsVisibility reads its menu from
     * this field, so it must be assigned before that method runs.
     */
    private PopupMenu participantActions;
    private ParticipantListActionListener participantListActionListener;
    private ParticipantListAdapter participantListAdapter;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Root view of the inflated layout, used as the anchor for every Snackbar and handed to the
     * host along with mute changes.
     */
    private View parentLayout;

    @Inject
    IParticipantModel participantModel;
    @Inject
    ISessionModel sessionModel;
    @Inject
    IAudioDelegate audioDelegate;
    @Inject
    IAudioModel audioModel;
    @Inject
    IParticipantDelegate participantDelegate;

    /**
     * With a retained instance, the fragment object and its fields outlive activity recreation,
     * and onAttach rebinds the listener to each new activity.
     */
    public static ParticipantListFragment newInstance() {
        ParticipantListFragment fragment = new ParticipantListFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails as soon as the fragment attaches, rethrowing with a message that names the
        // activity class and the interface it lacks.
        try {
            participantListActionListener = (ParticipantListActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement interface " +
                    ParticipantListActionListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_participant_list, container, false);

        toolbar = view.findViewById(R.id.participant_list_toolbar);
        toolbarTitle = view.findViewById(R.id.participant_list_toolbar_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (participantListActionListener != null) {
                    participantListActionListener.onUpNavigationSelectedFromParticipantList();
                }
            }
        });
        // Appends the invite menu; onParticipantCanChatChanged inflates it again only when the
        // menu has no visible items, because inflating onto a filled menu would add the items a
        // second time.
        toolbar.inflateMenu(R.menu.menu_participant_list);
        toolbar.setOnMenuItemClickListener(this);

        // No adapter is attached here; onSessionServiceReady supplies one once the session is
        // available.
        participantListRecyclerView = view.findViewById(R.id.participant_list_recycler_view);
        participantListRecyclerView.addItemDecoration(new ParticipantVerticalSpaceSeparatorDecoration(getActivity()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        participantListRecyclerView.setLayoutManager(linearLayoutManager);
        parentLayout = view.findViewById(R.id.fragment_participant_list);

        return view;
    }

    @Override
    protected void onSessionServiceReady() {
        super.onSessionServiceReady();
        // Creates the adapter, attaches it and fills it once; every event handler below calls
        // onParticipantListUpdated on this same adapter instance.
        participantListAdapter = createParticipantListAdapter();
        participantListRecyclerView.setAdapter(participantListAdapter);
        participantListAdapter.onParticipantListUpdated();

        // If the current user may not view the list, the host is told through
        // onParticipantListDisabled, after the adapter has already been attached.
        if(!participantModel.getCanViewParticipantList()) disableParticipantList();
    }

    /**
     * Overridable so a subclass can supply a different adapter; this fragment is passed in as the
     * listener for row action buttons.
     */
    protected ParticipantListAdapter createParticipantListAdapter() {
        return new ParticipantListAdapter (getActivity(), sessionModel, participantModel, this);
    }

    @Override
    public void inject(SessionComponent component) {
        component.inject(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_invite) {
            if (participantListActionListener != null) {
                participantListActionListener.onSendInvitation();
            }

            return true;
        }
        return false;
    }

    @Override
    public void onActionsForParticipantSelected(ParticipantDetails participant, View actionOverflowView) {
        // Unidentified callers get a separate menu whose actions use their PSTN connection id;
        // everyone else gets the standard menu, looked up by participant id.
        if (participant.isUnidentifiedCaller())
            showPopUpMenuForUnidentifiedCaller(participant, actionOverflowView);
        else
            showPopUpMenuForParticipant(participant.getId(), actionOverflowView);
    }

    @Override
    public void onActionsForSelfSelected(View actionOverflowView) { showPopUpMenuForSelf(actionOverflowView); }

    /**
     * Sets item visibility for the popup in participantActions. Example: an organizer opening an
     * unmuted Voip participant sees the organizer group with the toggle titled mute; a
     * non-organizer opening the same participant sees copy email only if an email exists, plus
     * make presenter if they are presenting and the checks below pass.
     */
    public void setOptionsVisibility(ParticipantDetails participant) {
        Menu menu = participantActions.getMenu();

        // Hidden first so non-organizers never see organizer actions; the group is shown again
        // below only when the current user is an organizer.
        menu.setGroupVisible(R.id.organizer_default_actions, false);
        menu.findItem(R.id.action_copy_email).setVisible(!TextUtils.isEmpty(participant.getEmail()));

        // Capabilities may be null; each capability check below tests for null before using them.
        ICapabilitiesData capabilities = participantDelegate.getCapabilitiesForParticipant(participant.getId());
        if (sessionModel.isOrganizer()) {
            menu.setGroupVisible(R.id.organizer_default_actions, true);
            MenuItem actionToggleMute = menu.findItem(R.id.action_toggle_mute);

            // The toggle appears only for participants on Voip or Pstn who have not muted
            // themselves. Its title names the next action: mute when UNMUTED, unmute otherwise,
            // e.g. for ORGANIZER_MUTED.
            if (participant.getMuteState() != IAudio.MuteState.SELF_MUTED && (participant.getConnectionType() == IParticipantData.ConnectionType.Voip ||
                    participant.getConnectionType() == IParticipantData.ConnectionType.Pstn)) {
                actionToggleMute.setVisible(true);
                actionToggleMute.setTitle(participant.getMuteState() == IAudio.MuteState.UNMUTED
                        ? R.string.mute : R.string.unmute);
            } else {
                actionToggleMute.setVisible(false);
            }

            // Make organizer is only switched on here, never off. It needs the participant's
            // ORGANIZER capability, a role other than Organizer, the item present in the menu and
            // session support for promotion.
            if (capabilities != null &&
                    capabilities.doesSupport(ICapabilitiesData.Capability.ORGANIZER) &&
                    !participant.getRole().equals(IParticipantData.Role.Organizer) &&
                    menu.findItem(R.id.action_make_organizer) != null &&
                    sessionModel.supportsOrganizerPromotion()) {
                menu.findItem(R.id.action_make_organizer).setVisible(true);
            }
        }

        // Both organizers and the current presenter may hand presenting to someone else.
        boolean canMakePresenter = sessionModel.isOrganizer() || participantModel.isPresenter();
        // Excludes the participant who is already presenter, participants without PRESENTER
        // capability and any participant whose state is not Active.
        if (canMakePresenter && capabilities != null && capabilities.doesSupport(ICapabilitiesData.Capability.PRESENTER)
                && sessionModel.getPresenterId() != participant.getId()
                && menu.findItem(R.id.action_make_presenter) != null
                && participant.getState() == IParticipantData.State.Active) {
            menu.findItem(R.id.action_make_presenter).setVisible(true);
        }

    }

    /**
     * Shows the self mute toggle only while connected to audio, and make presenter only for an
     * organizer who is not already presenting.
     */
    public void setSelfOptionsVisibility(PopupMenu popupMenu)
    {
        MenuItem item = popupMenu.getMenu().findItem(R.id.action_toggle_mute_self);

        if(audioModel.isConnectedToAudio())
        {
            item.setVisible(true);
            // Self-muted and organizer-muted both offer unmute me; any other state keeps the title
            // from the menu resource.
            switch(audioModel.getMuteState())
            {
                case SELF_MUTED:
                case ORGANIZER_MUTED:
                    item.setTitle(R.string.action_unmute_me);
                    break;
                case UNMUTED:
                    item.setTitle(R.string.action_mute_me);
                    break;
            }
        }
        else {
            item.setVisible(false);
        }

        popupMenu.getMenu().findItem(R.id.action_make_presenter)
                .setVisible(sessionModel.isOrganizer() && !participantModel.isPresenter());
    }

    /**
     * The self popup is built fresh on each call and is not stored in a field.
     */
    public void showPopUpMenuForSelf(View view) {
        final PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_self_participant_actions, popupMenu.getMenu());
        setSelfOptionsVisibility(popupMenu);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_edit_info:
                        participantListActionListener.onEditUserInfoSelected(HomeScreenEventBuilder.EditActionSource.SelfMenu);
                        break;
                    case R.id.action_toggle_mute_self:
                        audioDelegate.toggleMuteState();
                        break;
                    case R.id.action_make_presenter:
                        participantDelegate.takePresentership();
                        Toast.makeText(getActivity(), R.string.presenter_not_capturing_toolbar_title, Toast.LENGTH_LONG).show();
                        break;
                }
                // Every click is reported as handled, including ids that match no case.
                return true;
            }
        });
        popupMenu.show();
    }

    public void showPopUpMenuForUnidentifiedCaller(final ParticipantDetails participant, View view) {
        final PopupMenu actions = new PopupMenu (getActivity(), view);
        Menu actionMenu = actions.getMenu();
        actions.getMenuInflater().inflate(R.menu.menu_unidentified_caller_participant_actions, actionMenu);
        MenuItem actionMute = actionMenu.findItem(R.id.action_mute_unidentified_caller);

        // Only ORGANIZER_MUTED switches the title to unmute; a self-muted caller is offered mute,
        // the same as an unmuted one.
        switch(participant.getMuteState())
        {
            case SELF_MUTED:
            case UNMUTED:
                actionMute.setTitle(R.string.mute);
                break;
            case ORGANIZER_MUTED:
                actionMute.setTitle(R.string.unmute);
                break;
        }

        actions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_edit_unidentified_caller_name:
                    // Name edits and excusal address the caller by PSTN connection id, while the
                    // mute toggle below uses the participant id.
                    participantListActionListener.onEditUnidentifiedCallerNameSelected(participant.getPstnConnectionId());
                    break;
                case R.id.action_excuse_unidentified_caller:
                    audioDelegate.excuseUnidentifiedCaller(participant.getPstnConnectionId());
                    break;
                case R.id.action_mute_unidentified_caller:
                    audioDelegate.toggleParticipantAudioState(participant.getId());
                    break;
                }
                return true;
            }
        });

        actions.show();
    }

    public void showPopUpMenuForParticipant (final int id, View view) {
        // Assigned before setOptionsVisibility, which reads the menu through this field.
        participantActions = new PopupMenu(getActivity(), view);
        participantActions.getMenuInflater().inflate(R.menu.menu_participant_actions, participantActions.getMenu());
        // Participant data is fetched from the model by id when the menu opens, rather than
        // reusing the row's object.
        setOptionsVisibility(participantModel.getParticipantDataById(id));

        participantActions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_make_presenter:
                        // Each action uses the id captured when the menu opened, so it targets
                        // that participant even if the list refreshes in the meantime.
                        participantDelegate.setPresenter(id);
                        Toast.makeText(getActivity(), R.string.participant_promoted_presenter, Toast.LENGTH_LONG).show();
                        break;
                    case R.id.action_make_organizer:
                        participantDelegate.promoteToOrganizer(id);
                        Toast.makeText(getActivity(), R.string.participant_promoted_organizer, Toast.LENGTH_LONG).show();
                        break;
                    case R.id.action_toggle_mute:
                        audioDelegate.toggleParticipantAudioState(id);
                        break;
                    case R.id.action_excuse_participant:
                        participantDelegate.excuseParticipant(id);
                        Toast.makeText(getActivity(), R.string.participant_excused, Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.action_copy_email:
                        copyEmailForParticipant(id);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        participantActions.show();
    }

    private void copyEmailForParticipant(int id){
        // The email is read again at click time; an empty or null address shows the not-copied
        // snackbar and leaves the clipboard unchanged.
        String email = participantModel.getParticipantDataById(id).getEmail();
        if (TextUtils.isEmpty(email)){
            Snackbar.make(parentLayout, getString(R.string.email_not_copied), Snackbar.LENGTH_LONG).show();
        } else {
            ClipboardUtils.copy(getActivity(), getString(R.string.email), email);
            Snackbar.make(parentLayout, getString(R.string.email_copied), Snackbar.LENGTH_SHORT).show();
        }
    }

    //region event handlers

    @Subscribe
    public void onPromotedToOrganizerEvent(PromotedToOrganizerEvent promotedToOrganizerEvent) {
        // Refreshes the rows before announcing the promotion in a long snackbar on the root view.
        participantListAdapter.onParticipantListUpdated();
        String alertMessage = getString(R.string.message_promoted_to_organizer);
        Snackbar.make(parentLayout, alertMessage, Snackbar.LENGTH_LONG).show();
    }

    @Subscribe
    public void onParticipantUpdated(ParticipantUpdatedEvent participantsUpdatedEvent) {
        participantListAdapter.onParticipantListUpdated();
    }

    @Subscribe
    public void onPresenterChanged(PresenterChangedEvent presenterChangedEvent) {
        participantListAdapter.onParticipantListUpdated();
    }

    /**
     * Otto delivers each CanViewParticipantListChangedEvent to both this handler and
     * onParticipantCanChatChanged; this one only refreshes the rows.
     */
    @Subscribe
    public void onParticipantListAllowedUpdated(CanViewParticipantListChangedEvent canViewParticipantListChangedEvent){
        participantListAdapter.onParticipantListUpdated();
    }

    @Subscribe
    public void onParticipantCanChatChanged(CanViewParticipantListChangedEvent event){
        // When the list is allowed, the title is reset and, if the toolbar menu has no visible
        // items, the menu is inflated again and the rows refreshed; when it is not allowed, the
        // host is notified instead.
        if (event.isParticipantListAllowed()){
            toolbarTitle.setText(getString(R.string.participant_list_title_attendee_only));
            if (!toolbar.getMenu().hasVisibleItems()){
                toolbar.inflateMenu(R.menu.menu_participant_list);
                participantListAdapter.onParticipantListUpdated();
            }
        } else {
            disableParticipantList();
        }
    }

    private void disableParticipantList(){
        // The null check lets the notice be skipped when no listener is bound.
        if (participantListActionListener != null) participantListActionListener.onParticipantListDisabled();
    }

    @Subscribe
    public void onAudioMuteStateChanged(AudioMuteStateChangedEvent muteStateChangedEvent) {
        // Passes the new mute state together with the root view, so the host has a view to show
        // feedback on.
        participantListActionListener.onMuteStateChanged(muteStateChangedEvent.getMuteState(), parentLayout);
    }

    //endregion

}

/*
 * Hosts the chat fragments in the content view through the platform fragment manager. The chat
 * list is placed once, on first creation. Choosing a participant or group replaces it with one
 * conversation on the back stack, so back and up return to the list and then close the screen. It
 * also opens the user-info and caller-name dialogs and passes a caller's new name to the
 * participant delegate. Mute state changes become snackbars, and organizerMuted survives
 * recreation through the saved state bundle.
 */
package com.dalvalix.android.ui.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.api.IChatMessage;
import com.google.android.material.snackbar.Snackbar;
import com.dalvalix.android.R;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.ui.api.ChatActionListener;
import com.dalvalix.android.ui.api.ISessionUi;
import com.dalvalix.android.ui.fragment.ChatFragment;
import com.dalvalix.android.ui.fragment.ChatListFragment;
import com.dalvalix.android.ui.fragment.dialog.UnidentifiedCallerEditNameDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.UserInfoDialogFragment;

/**
 * In-session chat: the list of chats (everyone, organizers, each participant), and one
 * conversation on top of it.
 */
public class ChatActivity extends BaseSessionActivity implements ChatActionListener, ISessionUi,
        UnidentifiedCallerEditNameDialogFragment.OnActionListener {

    private static final String TAG_CHAT_LIST = "TAG_CHAT_LIST";
    /**
     * Also used as the back stack entry name of an open conversation.
     */
    private static final String TAG_CHAT = "TAG_CHAT";
    private static final String TAG_USER_INFO = "TAG_USER_INFO";
    private static final String TAG_EDIT_UNIDENTIFIED_CALLER_NAME = "TAG_EDIT_UNIDENTIFIED_CALLER_NAME";
    /**
     * Bundle key under which organizerMuted is saved and restored.
     */
    private static final String STATE_ORGANIZER_MUTED = "ORGANIZER_MUTED";

    /**
     * As in ParticipantListActivity: true from an organizer mute until the next unmute, so the
     * "organizer unmuted" message appears once, and only after an organizer mute.
     */
    private boolean organizerMuted;

    public static void start(final Context context) {
        context.startActivity(new Intent(context, ChatActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the list. After recreation the fragment manager restores the
        // list and any open conversation itself, and adding again would put a second list over
        // them.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ChatListFragment.newInstance(), TAG_CHAT_LIST)
                    .commit();
        } else {
            // A missing key reads as false.
            organizerMuted = savedInstanceState.getBoolean(STATE_ORGANIZER_MUTED);
        }
    }

    /**
     * Empty because this class declares no injected fields of its own.
     */
    @Override
    public void inject(SessionComponent component) {
    }

    @Override
    public SessionComponent getSessionComponent() {
        return sessionService.getSessionComponent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_ORGANIZER_MUTED, organizerMuted);
        super.onSaveInstanceState(outState);
    }

    /**
     * replace takes the list out of the content while a conversation shows. addToBackStack gives
     * the entry that onUpNavigationSelectedFromChat counts to tell a conversation from the list.
     */
    private void openChat(String recipient, boolean isPrivate) {
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, ChatFragment.newInstance(recipient, isPrivate), TAG_CHAT)
                .addToBackStack(TAG_CHAT)
                .commit();
    }

    @Override
    public void onParticipantSelected(ParticipantDetails participant) {
        // Participant chats are private and keyed by the id as a string, e.g. id 42 gives
        // recipient "42".
        openChat(String.valueOf(participant.getId()), true);
    }

    @Override
    public void onViewChatSelected(ParticipantDetails participant) {
        // Same as onParticipantSelected: both entry points open the same private chat.
        openChat(String.valueOf(participant.getId()), true);
    }

    @Override
    public void onGroupSelected(IChatMessage.Group group) {
        // Group chats are keyed by the enum name and are not private.
        openChat(group.name(), false);
    }

    /**
     * Up from a conversation returns to the list; up from the list leaves the chat.
     */
    @Override
    public void onUpNavigationSelectedFromChat(boolean isPrivate) {
        FragmentManager fragmentManager = getFragmentManager();
        // Example: one back stack entry pops back to the list, and zero entries close the screen.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like up.
        onUpNavigationSelectedFromChat(false);
    }

    @Override
    public void onChatDisabled() {
        // Leaves the chat entirely, whether a conversation or the list is showing.
        getFragmentManager().popBackStack();
        finish();
    }

    @Override
    public void onEditUserInfoSelected(HomeScreenEventBuilder.EditActionSource source) {
        UserInfoDialogFragment.newInstance(source).show(getFragmentManager(), TAG_USER_INFO);
    }

    @Override
    public void onEditUnidentifiedCallerNameSelected(int pstnConnectionId) {
        UnidentifiedCallerEditNameDialogFragment.newInstance(pstnConnectionId)
                .show(getFragmentManager(), TAG_EDIT_UNIDENTIFIED_CALLER_NAME);
    }

    @Override
    public void onUnidentifiedCallerNameUpdated(int pstnConnectionId, String name) {
        // The new name goes straight to the participant delegate; this screen keeps no copy.
        participantDelegate.updateUnidentifiedCallerName(pstnConnectionId, name);
    }

    @Override
    public void onMuteStateChanged(IAudio.MuteState state, View view) {
        // Trace: ORGANIZER_MUTED shows the muted message and sets the flag. A later UNMUTED or
        // SELF_MUTED shows the unmuted message once and clears the flag. A self mute or unmute
        // with no organizer mute before it shows nothing, and any other state leaves the flag
        // alone.
        switch (state) {
            case ORGANIZER_MUTED:
                showSnackbar(getString(R.string.organizer_muted), view);
                organizerMuted = true;
                break;
            case SELF_MUTED:
            case UNMUTED:
                if (organizerMuted) {
                    showSnackbar(getString(R.string.organizer_unmuted), view);
                    organizerMuted = false;
                }
                break;
            default:
                break;
        }
    }

    private void showSnackbar(final String message, final View view) {
        // A null view falls back to the activity's content view, so the snackbar always has an
        // anchor.
        View anchor = view != null ? view : findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        // snackbar_text is the message view inside the material snackbar layout. It is looked up
        // only to recolour the text.
        TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
        snackbarView.setBackgroundColor(getResources().getColor(R.color.session_snackbar_color));
        snackbarText.setTextColor(getResources().getColor(R.color.black));
        snackbar.show();
    }
}

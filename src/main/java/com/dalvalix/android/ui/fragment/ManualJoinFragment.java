/*
 * Lets the user join a meeting by typing a meeting ID or a GoToMeetMe profile or room, or by
 * picking a recent meeting from the list under the field. Every edit passes through an input
 * filter that drops disallowed characters. A text watcher then shows or hides a GoToMeetMe
 * suggestion row and refreshes the recent-meetings list from RecentMeetingsStorageManager. A tap
 * on the suggestion row or a recent item, or the keyboard's Go or Enter action, becomes a call on
 * the hosting activity's ManualJoinActionTakenListener. An invalid meeting ID shows an error on
 * the field instead. The storage manager is injected in onCreate, which has to happen before
 * onCreateView builds the first list.
 */
package com.dalvalix.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.data.RecentMeetingDetails;
import com.dalvalix.android.data.RecentMeetingsStorageManager;
import com.dalvalix.android.ui.adapter.RecentMeetingsAdapter;
import com.dalvalix.android.ui.util.JoinType;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.repository.meeting.util.GoToMeetMeUtils;
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils;
import com.dalvalix.core.ui.util.KeyboardUtils;

import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment with a single {@link android.widget.EditText} for entering meeting Id or GoToMeetMe link.
 */
public class ManualJoinFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener
{
    private static final String TAG = "ManualJoinFragment";

    private EditText joinInputEditText;
    private View clearInput;
    private View gotomeetmeLayout;
    private TextView gotomeetmeSuggestionView;
    private ImageView keyboardButton;

    @Inject
    RecentMeetingsStorageManager recentMeetingsStorageManager;

    private RecentMeetingsAdapter recentMeetingsAdapter;

    /**
     * Set in onAttach from the hosting activity. Every join and navigation path checks it for null
     * and does nothing when it is absent.
     */
    private ManualJoinActionTakenListener listener;

    private AdapterView.OnItemClickListener recentItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            RecentMeetingDetails meetingDetails = (RecentMeetingDetails) parent.getItemAtPosition(position);
            // A recent entry with no profile ID is a plain meeting ID. Otherwise it is sent as a
            // GoToMeetMe join, with whatever room ID the entry holds.
            if (meetingDetails.getProfileId() == null)
            {
                joinMeeting(meetingDetails.getMeetingId(), JoinType.Recent);
            } else
            {
                joinGotomeetme(meetingDetails.getProfileId(), meetingDetails.getRoomId(), JoinType.Recent);
            }
        }
    };

    private InputFilter joinInputFilter = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd,
                                   Spanned dest, int destStart, int destEnd)
        {
            // Keeps only the allowed characters of the inserted range. Pasting "12 3.4" keeps
            // "1234", and a single typed "." produces an empty string, so nothing is inserted.
            StringBuilder b = new StringBuilder(sourceEnd - sourceStart);
            boolean enteredCharsValid = true;
            for (int i = sourceStart; i < sourceEnd; i++)
            {
                char c = source.charAt(i);
                if (isCharAllowed(c))
                {
                    b.append(c);
                } else
                {
                    enteredCharsValid = false;
                }
            }

            // If all characters are valid, return null, to accept the input
            if (enteredCharsValid)
            {
                // Under the InputFilter contract, null means the inserted text is accepted
                // unchanged. This avoids replacing the text when nothing was removed.
                return null;
            }

            // Otherwise, return the filtered characters
            if (source instanceof Spanned)
            {
                // Spanned input is returned as a SpannableString with spans copied from the
                // source, so styled text such as IME composing text stays Spanned.
                SpannableString sp = new SpannableString(b);
                TextUtils.copySpansFrom((Spanned) source, sourceStart, b.length(), null, sp, 0);
                return sp;
            } else
            {
                return b;
            }
        }

        private boolean isCharAllowed(char character)
        {
            // Tests one character at a time against a class of hyphen, underscore, slash, ASCII
            // letters and digits. Spaces, dots, colons and non-ASCII letters are all rejected.
            return Character.toString(character).matches("[-_/a-zA-Z0-9]+");
        }
    };


    /**
     * setFilters replaces every filter the EditText already had, so this array is the complete set
     * applied to the field.
     */
    private final InputFilter joinFilters[] = new InputFilter[]{joinInputFilter};

    private TextWatcher joinInputTextChangedListener = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // do nothing
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            int length = s.length();
            String input = s.toString();

            // The clear button appears as soon as there is any text and is gone when the field is
            // empty.
            clearInput.setVisibility(length > 0 ? View.VISIBLE : View.GONE);

            // An all-digits-or-hyphens input such as "123-456-789" is always treated as a meeting
            // ID, so the GoToMeetMe row stays hidden for it. Only other non-empty text that
            // GoToMeetMeUtils accepts shows the row. The row's visibility later decides which join
            // path onEditorAction takes.
            boolean gotomeetme = length != 0 && !MeetingIdUtils.isDigitsOrHyphen(input) &&
                GoToMeetMeUtils.isGotomeetmeInputValid(input);

            if (gotomeetme)
            {
                gotomeetmeLayout.setVisibility(View.VISIBLE);
                gotomeetmeSuggestionView.setText(getString(R.string.gotomeetme_link, GoToMeetMeUtils.trim(input)));
            } else
            {
                gotomeetmeLayout.setVisibility(View.GONE);
                gotomeetmeSuggestionView.setText("");
            }

            // With text, the list shows recurring meetings matched against the input. When the
            // field is cleared it returns to the same list built at start-up.
            if (length > 0)
            {
                recentMeetingsAdapter.updateEventsList(
                    recentMeetingsStorageManager.getRecentMeetings(input.isEmpty() ? null : input,
                        RecentMeetingsStorageManager.MeetingTypeFilter.RECURRING));
            } else recentMeetingsAdapter.updateEventsList(getInitialRecentMeetingsList());
        }
    };

    public static ManualJoinFragment newInstance()
    {
        ManualJoinFragment fragment = new ManualJoinFragment();
        // The retained instance survives configuration changes. onCreate, and with it inject(), is
        // not called again on recreation, while onCreateView still rebuilds all views.
        fragment.setRetainInstance(true);
        return fragment;
    }

    public ManualJoinFragment()
    {
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The hosting activity is expected to implement ManualJoinActionTakenListener. The result
        // of castActivity is stored as it is.
        listener = castActivity(activity, ManualJoinActionTakenListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because getInitialRecentMeetingsList reads the injected
        // recentMeetingsStorageManager.
        inject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_manual_join, container, false);

        joinInputEditText = (EditText) view.findViewById(R.id.join_input_text);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The keyboard is hidden before the listener is told, so it does not stay open
                // over the next screen. With no listener the click is ignored.
                if (listener != null)
                {
                    KeyboardUtils.hideKeyboard(joinInputEditText);
                    listener.onUpNavigationSelected();
                }
            }
        });

        // The watcher uses clearInput, gotomeetmeLayout and recentMeetingsAdapter, which are
        // assigned further down in this method. No text may be set on the field before those lines
        // have run.
        joinInputEditText.addTextChangedListener(joinInputTextChangedListener);
        joinInputEditText.setFilters(joinFilters);
        joinInputEditText.setOnEditorActionListener(this);

        keyboardButton = (ImageView) view.findViewById(R.id.join_keyboard_switch);
        keyboardButton.setOnClickListener(this);

        clearInput = view.findViewById(R.id.join_input_clear);
        clearInput.setOnClickListener(this);

        gotomeetmeLayout = view.findViewById(R.id.gotomeetme_link_layout);
        gotomeetmeLayout.setOnClickListener(this);
        gotomeetmeSuggestionView = (TextView) view.findViewById(R.id.gotomeetme_link);

        ListView suggestionsList = (ListView) view.findViewById(R.id.suggestions_list);
        recentMeetingsAdapter = new RecentMeetingsAdapter(getActivity());
        // Fills the list with the start-up contents before it is attached, so it is not empty
        // before the first edit.
        recentMeetingsAdapter.addAll(getInitialRecentMeetingsList());
        suggestionsList.setAdapter(recentMeetingsAdapter);
        suggestionsList.setOnItemClickListener(recentItemClickListener);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Only an empty field hides the row here. If the field already has text, the visibility
        // set by the watcher is kept.
        if (TextUtils.isEmpty(joinInputEditText.getText()))
        {
            gotomeetmeLayout.setVisibility(View.GONE);
        }
        joinInputEditText.requestFocus();
        KeyboardUtils.showKeyboard(joinInputEditText);
    }

    private LinkedHashSet<RecentMeetingDetails> getInitialRecentMeetingsList()
    {
        // The ANY query, passed 2, goes in first, then the recurring meetings. The LinkedHashSet
        // keeps that order and holds an entry found in both lists once, at its first position, as
        // judged by RecentMeetingDetails.equals and hashCode.
        final List<RecentMeetingDetails> recentMeetings =
            recentMeetingsStorageManager.getRecentMeetings(null, RecentMeetingsStorageManager.MeetingTypeFilter.ANY, 2);
        final List<RecentMeetingDetails> recurringMeetings =
            recentMeetingsStorageManager.getRecentMeetings(null, RecentMeetingsStorageManager.MeetingTypeFilter.RECURRING);
        final LinkedHashSet<RecentMeetingDetails> recentMeetingsSet = new LinkedHashSet<>();
        recentMeetingsSet.addAll(recentMeetings);
        recentMeetingsSet.addAll(recurringMeetings);
        return recentMeetingsSet;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Both onStop and onDestroyView hide the keyboard, so it is closed whether the fragment is
        // only stopped or is losing its views.
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void inject()
    {
        ((DalvaLixApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onClick(View v)
    {
        // Each case matches a view registered with this listener in onCreateView. Any other view
        // ID falls through and does nothing.
        switch (v.getId())
        {
            case R.id.gotomeetme_link_layout:
                joinGotomeetme();
                break;
            case R.id.join_input_clear:
                // Setting empty text fires the watcher, which hides the clear button and the
                // GoToMeetMe row and restores the start-up list. The error from a failed join is
                // then removed.
                joinInputEditText.setText("");
                joinInputEditText.setError(null);
                break;
            case R.id.join_keyboard_switch:
                switchKeyboard();
                break;
        }
    }

    private void switchKeyboard()
    {
        // Only an input type of exactly TYPE_CLASS_NUMBER counts as numeric, so any other starting
        // type switches to number on the first press. The icon shows the mode a press would switch
        // to: dialpad while in text mode, keyboard while in number mode.
        if (joinInputEditText.getInputType() == InputType.TYPE_CLASS_NUMBER)
        {
            joinInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            keyboardButton.setImageResource(R.drawable.ic_dialpad);
        } else
        {
            joinInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            keyboardButton.setImageResource(R.drawable.ic_keyboard);
        }
    }

    private void joinMeeting()
    {
        // The raw field text is reduced to a meeting ID by MeetingIdUtils before validation, and
        // the join is tagged as Manual.
        String meetingId = MeetingIdUtils.extractMeetingId(joinInputEditText.getText().toString());
        joinMeeting(meetingId, JoinType.Manual);
    }

    private void joinMeeting(String meetingId, JoinType joinType)
    {
        // An invalid ID leaves the listener uncalled and shows the error on the field. A valid ID
        // with no listener attached is dropped without any message.
        if (MeetingIdUtils.isMeetingIdValid(meetingId))
        {
            if (listener != null)
            {
                listener.onJoinMeetingSelected(meetingId, joinType);
            }
        } else
        {
            joinInputEditText.setError(getString(R.string.message_join_input_invalid));
        }
    }

    private void joinGotomeetme()
    {
        String input = joinInputEditText.getText().toString();
        String profileId = GoToMeetMeUtils.parseProfileIdFromInput(input);
        // A room ID is parsed only when the input is a meeting room. Otherwise null is passed and
        // the join refers to the profile alone.
        String roomId = GoToMeetMeUtils.isMeetingRoom(input) ?
            GoToMeetMeUtils.parseRoomIdFromInput(input) : null;
        joinGotomeetme(profileId, roomId, JoinType.Manual);
    }

    private void joinGotomeetme(String profileId, String roomId, JoinType joinType)
    {
        if (listener != null)
        {
            listener.onJoinMeetingSelected(profileId, roomId, joinType);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Go and IME_NULL are consumed (true is returned) even when the key event is not the one
        // that runs the join, so the field does not handle them further. Other actions return
        // false.
        if (canHandleEditorAction(actionId))
        {
            logger.log(ILogger.Target.Local, Log.DEBUG,
                TAG, "Handle editor action: " + actionId);
            // A hardware Enter reports IME_NULL for both key down and key up. Acting only on
            // ACTION_UP, or on a null event from a soft-keyboard Go, starts a single join per
            // press.
            if (canHandleKeyEvent(event))
            {
                logger.log(ILogger.Target.Local, Log.DEBUG,
                    TAG, "Execute action");
                // The join path follows whatever the text watcher last decided: a visible
                // GoToMeetMe row means a profile join, anything else is tried as a meeting ID.
                if (gotomeetmeLayout.getVisibility() == View.VISIBLE)
                {
                    joinGotomeetme();
                } else
                {
                    joinMeeting();
                }
            }
            return true;
        } else
            return false;
    }

    private boolean canHandleKeyEvent(KeyEvent keyEvent)
    {
        return keyEvent == null ||
            (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP);
    }

    private boolean canHandleEditorAction(int actionId)
    {
        return actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL;
    }

    /**
     * Implemented by the hosting activity. The two-argument overload carries a meeting ID. The
     * three-argument overload carries a GoToMeetMe profile ID and an optional room ID.
     */
    public interface ManualJoinActionTakenListener
    {
        void onJoinMeetingSelected(String meetingId, JoinType joinType);

        void onJoinMeetingSelected(String profileId, String roomId, JoinType joinType);

        void onUpNavigationSelected();
    }
}

/*
 * Inflates the app's layouts and menus under AppTheme and checks what the screen code relies on.
 * One test walks every file in src/main/res/layout, looks up each layout by name, and collects the
 * failures so that one run reports them all. The others inflate named layouts and use find() to
 * assert that each looked-up id exists as the class the code casts it to. Tests that inflate color
 * state lists are skipped through Assume, not failed, when the lStar styleable field is absent.
 * Menu resources are checked by inflating them into a PopupMenu.
 */
package com.dalvalix.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.dalvalix.android.R;
import com.dalvalix.android.presentation.outofsession.manualjoincontrol.InstantAutoCompleteTextView;
import com.dalvalix.android.presentation.outofsession.manualjoincontrol.MeetingInputView;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlButton;
import com.dalvalix.android.ui.view.NonSwipeableViewPager;
import com.dalvalix.android.ui.view.ParticipantListHeaderViewHolder;
import com.dalvalix.android.ui.view.ParticipantListItemViewHolder;
import com.dalvalix.android.ui.view.SessionContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The screens' resources as the code uses them: every layout inflates under the app theme, the
 * views the code looks up are there with the class it casts to, and the menus hold the items the
 * code finds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenResourcesTest {

    /**
     * Layouts whose views are classes not yet in the build, or that need a host activity.
     */
    private static final Set<String> NOT_YET = new HashSet<>(Arrays.asList(
            "activity_session",          // <fragment> PrimaryControlFragment, FreeUserLimitBanner
            "fragment_camera_viewing",   // MultiCameraLayout
            "activity_roomlauncher_home", // FragmentContainerView needs its FragmentActivity
            "activity_driving_mode",     // stale DrivingModeActivity's own button class, out of the build
            "fragment_home_screen"       // stale HomeScreenFragment (bottom sheet stand-in, fab library)
    ));

    private Context context;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // Inflating under AppTheme supplies the theme attributes the layouts' widgets resolve
        // while inflating.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        inflater = LayoutInflater.from(context);
    }

    /**
     * With a FrameLayout parent and attachToRoot false, the root gets layout params built for that
     * parent type, but the method returns the layout's own root, left detached.
     */
    private View inflate(int layout) {
        return inflater.inflate(layout, new FrameLayout(context), false);
    }

    /**
     * This fails with the id's entry name when the view is absent, and with the actual class name
     * when the view is not a T. It returns the view already cast, so callers can use typed methods
     * directly.
     */
    private static <T extends View> T find(View root, int id, Class<T> type) {
        View view = root.findViewById(id);
        assertNotNull("missing id " + root.getResources().getResourceEntryName(id), view);
        assertTrue(root.getResources().getResourceEntryName(id) + " is a " + view.getClass().getName(),
                type.isInstance(view));
        return type.cast(view);
    }

    /**
     * ColorStateList inflation (SwitchCompat, TextInputLayout, TabLayout, ...) reads
     * androidx.core's R.styleable.ColorStateListItem_android_lStar, which the build adds to the
     * generated R (build/prepare.py). Without it those widgets can't inflate.
     */
    private static boolean hasLStarField() {
        // Reflection probes the generated class at runtime, so this compiles whether or not the
        // field exists, and its absence becomes false instead of an error.
        try {
            androidx.core.R.styleable.class.getField("ColorStateListItem_android_lStar");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    @Test
    public void everyLayoutInflates() {
        // assumeTrue marks the test as skipped rather than failed when the field is absent, so a
        // build without it still passes.
        Assume.assumeTrue("build/prepare.py did not add ColorStateListItem_android_lStar", hasLStarField());
        List<String> failures = new ArrayList<>();
        // The app's own layouts, as src/main/res/layout holds them (surefire runs in the project).
        String[] files = new File("src/main/res/layout").list();
        // File.list returns null when the directory cannot be found; asserting here reports that
        // case directly instead of a NullPointerException in the loop.
        assertNotNull(files);
        for (String file : files) {
            // Removing the extension leaves the resource name, so fragment_login.xml becomes
            // fragment_login for the lookup.
            String name = file.replace(".xml", "");
            // Names in NOT_YET are skipped without a record; every other layout counts.
            if (NOT_YET.contains(name)) {
                continue;
            }
            // getIdentifier resolves the name at runtime and returns 0 when no layout has that
            // name.
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                FrameLayout parent = new FrameLayout(context);
                // A <merge> root needs a parent to attach to.
                inflater.inflate(id, parent, true);
            } catch (RuntimeException e) {
                // Catching per layout lets the loop go on, so the final message lists every
                // failing layout with its exception, one per line.
                failures.add(name + ": " + e);
            }
        }
        // An empty list passes; otherwise the joined failures become the assertion message.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void primaryControlsAreRoundButtonsWithState() {
        View root = inflate(R.layout.fragment_session_primary_control);
        find(root, R.id.popup_anchor, View.class);
        // Each of the five controls is checked for its class, for its starting state, and for
        // whether updateState(ACTIVATED) reaches the view's activated flag.
        for (int id : new int[]{R.id.microphone, R.id.end_session, R.id.toggle_camera, R.id.more_options, R.id.toggle_screenshare}) {
            PrimaryControlButton button = find(root, id, PrimaryControlButton.class);
            // pcbIsEnabled="true" starts the button ENABLED.
            assertEquals(PrimaryControlButton.State.ENABLED, button.getCurrentState());
            button.updateState(PrimaryControlButton.State.ACTIVATED);
            assertTrue(button.isActivated());
        }
    }

    @Test
    public void homeScreenHoldsJoinInputTabsAndPager() {
        Assume.assumeTrue("build/prepare.py did not add ColorStateListItem_android_lStar", hasLStarField());
        View root = inflate(R.layout.activity_home_screen);
        // The next two lookups search inside the input rather than from the root, which proves the
        // field and join button are children of MeetingInputView, where MeetingInputViewTest finds
        // them.
        MeetingInputView input = find(root, R.id.meeting_input_view, MeetingInputView.class);
        find(input, R.id.autoCompleteTextView, InstantAutoCompleteTextView.class);
        find(input, R.id.button_join_meeting, TextView.class);
        find(root, R.id.home_tabs, TabLayout.class);
        find(root, R.id.home_view_pager, NonSwipeableViewPager.class);
    }

    @Test
    public void accountAndMeetingForms() {
        Assume.assumeTrue("build/prepare.py did not add ColorStateListItem_android_lStar", hasLStarField());
        View placeholder = inflate(R.layout.activity_profile_placeholder);
        find(placeholder, R.id.logged_out_profile_toolbar, Toolbar.class);
        assertTrue(find(placeholder, R.id.onboarding_flipper, ViewFlipper.class).getChildCount() >= 2);
        find(placeholder, R.id.sign_in_button, TextView.class);

        View password = inflate(R.layout.fragement_password_dialog);
        find(password, R.id.meeting_password_text_join_layout, TextInputLayout.class);
        find(password, R.id.meeting_password_edit_text, EditText.class);
        find(password, R.id.show_password_check_box, CheckBox.class);

        View edit = inflate(R.layout.fragment_create_or_edit_meeting);
        find(edit, R.id.toolbar, Toolbar.class);
        find(edit, R.id.meeting_recurring_spinner, AppCompatSpinner.class);
        find(edit, R.id.meeting_audio_option, AppCompatSpinner.class);
        find(edit, R.id.new_meeting_calendar_switch, SwitchCompat.class);
        find(edit, R.id.meeting_title, EditText.class);

        View login = inflate(R.layout.fragment_login);
        // find returns the switcher already typed, so its child count can be read without a cast.
        ViewSwitcher switcher = find(login, R.id.login_webview_container, ViewSwitcher.class);
        // Child 0 is the loading page, child 1 the web page.
        assertEquals(2, switcher.getChildCount());
        find(login, R.id.cancel_button, View.class);
    }

    @Test
    public void sessionScreensHoldTheirViews() {
        Assume.assumeTrue("build/prepare.py did not add ColorStateListItem_android_lStar", hasLStarField());
        View audio = inflate(R.layout.fragment_audio);
        // The audio settings switcher must hold exactly two children, one per state it switches
        // between.
        assertEquals(2, find(audio, R.id.audio_settings_main_layout, ViewSwitcher.class).getChildCount());
        find(audio, R.id.speaker_switch, SwitchCompat.class);
        find(audio, R.id.default_phone_number_details, TextView.class);

        View chat = inflate(R.layout.fragment_chat);
        find(chat, R.id.chat_toolbar, Toolbar.class);
        find(chat, R.id.menu_overflow_view, ActionMenuView.class);
        find(chat, R.id.message_list, RecyclerView.class);
        find(chat, R.id.send_message_button, ImageButton.class);
        // android.R.id.empty is the platform's id, expected here on a LinearLayout.
        find(chat, android.R.id.empty, android.widget.LinearLayout.class);

        View screen = inflate(R.layout.fragment_screen_viewing);
        find(screen, R.id.screenviewing_layout, SessionContentLayout.class);

        View item = inflate(R.layout.participant_list_item);
        // The holder is built from the inflated item, and each non-null field shows that its view
        // was found in participant_list_item.
        ParticipantListItemViewHolder holder = new ParticipantListItemViewHolder(item);
        assertNotNull(holder.name);
        assertNotNull(holder.role);
        assertNotNull(holder.audioState);
        assertNotNull(holder.initialsBubble);
        assertNotNull(holder.actionsIcon);
        assertNotNull(holder.chatNotification);
        assertNotNull(holder.participantSelfOverflow);

        ParticipantListHeaderViewHolder header = new ParticipantListHeaderViewHolder(inflate(R.layout.participant_list_header));
        assertNotNull(header.everyoneItem);
        assertNotNull(header.organizerItem);
        assertNotNull(header.everyoneNotification);
        assertNotNull(header.organizerNotification);
        assertNotNull(header.selfItem);
    }

    @Test
    public void menusHoldTheItemsTheCodeFinds() {
        // Only the presence of each id is checked here, not the count or the order of items.
        assertItems(R.menu.menu_meeting_more_options, R.id.action_meeting_share, R.id.action_meeting_view_in_calendar,
                R.id.action_meeting_join_via_internet, R.id.action_meeting_join_via_phone,
                R.id.action_meeting_join_commuter_mode, R.id.action_meeting_details, R.id.action_meeting_end,
                R.id.action_meeting_delete);
        assertItems(R.menu.menu_primary_control_more, R.id.action_edit_info, R.id.action_audio_option,
                R.id.action_support, R.id.action_start_cloud_based_recording, R.id.action_send_invitation,
                R.id.action_view_who_is_talking, R.id.action_view_everyone);
        assertItems(R.menu.menu_session, R.id.action_participant_list, R.id.action_chat, R.id.action_commuter_mode);
        assertItems(R.menu.menu_participant_actions, R.id.action_make_presenter, R.id.action_make_organizer,
                R.id.action_toggle_mute, R.id.action_excuse_participant, R.id.action_copy_email);
        assertItems(R.menu.menu_home_screen, R.id.action_login, R.id.action_roomlauncher, R.id.action_settings,
                R.id.action_support, R.id.action_about_app);
        assertItems(R.menu.menu_view_meeting, R.id.action_edit_meeting, R.id.action_invite);
    }

    private void assertItems(int menuRes, int... ids) {
        // A PopupMenu supplies a Menu to inflate into without an activity; its anchor view is
        // never attached to anything.
        PopupMenu popupMenu = new PopupMenu(context, new View(context));
        popupMenu.inflate(menuRes);
        Menu menu = popupMenu.getMenu();
        for (int id : ids) {
            // findItem returns null for an id that is absent, and the message then names that id's
            // resource entry.
            assertNotNull("menu item " + context.getResources().getResourceEntryName(id), menu.findItem(id));
        }
    }
}

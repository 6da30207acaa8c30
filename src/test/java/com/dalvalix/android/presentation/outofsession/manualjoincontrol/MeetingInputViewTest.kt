/*
 * Builds a MeetingInputView inside a Robolectric activity, gives it a logger and a join listener
 * that records each call as one string, then drives the field and the join button the way a user
 * would. Typed or set text passes through the view's own formatting before the assertions read it
 * back. A click either reaches one of the two listener overloads or leaves an error on the field.
 * JUnit makes a new instance for each test, so every test starts with a fresh view and an empty
 * joins list.
 */
package com.dalvalix.android.presentation.outofsession.manualjoincontrol

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalvalix.android.R
import com.dalvalix.android.ui.util.JoinType
import com.dalvalix.core.di.component.DaggerCoreComponent
import com.dalvalix.core.di.module.CoreModule
import com.dalvalix.presentation.extension.MEETME_PREFIX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The home screen's join input: what is typed or pasted is formatted as a meeting id or a personal room,
 * and the join button hands the listener the id, or the profile and room; anything else is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeetingInputViewTest {

    /**
     * Each entry is "id type" or "profile/room type", so one assertEquals checks which overload
     * fired and with what arguments. An absent room would print as "null" through the string
     * template.
     */
    private val joins = mutableListOf<String>()
    private val view = MeetingInputView(Robolectric.buildActivity(AppCompatActivity::class.java).also {
        // The theme is set on the activity before setup() creates it, because the view's AppCompat
        // widgets need an AppCompat theme to inflate.
        it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
    }.setup().get()).apply {
        setLogger(DaggerCoreComponent.builder().coreModule(CoreModule(RuntimeEnvironment.getApplication())).build().getLogger())
        setMeetingInputJoinActionTakenListener(object : MeetingInputJoinActionTakenListener {
            override fun onJoinMeetingSelected(meetingId: String, joinType: JoinType) { joins.add("$meetingId $joinType") }
            override fun onJoinMeetingSelected(profileId: String, roomId: String?, joinType: JoinType) {
                joins.add("$profileId/$roomId $joinType")
            }
        })
    }
    private val field = view.findViewById<TextView>(R.id.autoCompleteTextView)
    private val join = view.findViewById<TextView>(R.id.button_join_meeting)

    @Test
    fun typedDigitsAreGroupedAndJoinByTheBareId() {
        "123456789".forEach { field.append(it.toString()) }
        assertEquals("123-456-789", field.text.toString())
        assertTrue(join.isEnabled)
        join.performClick()
        // The dashes are stripped again, so the id overload receives the nine bare digits with
        // JoinType Manual.
        assertEquals(listOf("123456789 Manual"), joins)
    }

    @Test
    fun aPastedNameJoinsThePersonalRoom() {
        // Setting the whole text at once acts like a paste: the view puts MEETME_PREFIX in front,
        // and the profile/room overload later gets the two path parts.
        field.text = "jane/standup"
        assertEquals("${MEETME_PREFIX}jane/standup", field.text.toString())
        join.performClick()
        assertEquals(listOf("jane/standup Manual"), joins)
    }

    @Test
    fun aPathThatIsNeitherIdNorRoomIsRefusedWithAnError() {
        // Three segments fit neither form. The prefix is still added and no error shows yet; only
        // the click sets the error, and it reaches no listener.
        field.text = "jane/team/standup"
        assertEquals("${MEETME_PREFIX}jane/team/standup", field.text.toString())
        assertNull(field.error)
        join.performClick()
        assertTrue(joins.isEmpty())
        assertNotNull(field.error)
    }
}

/*
 * Drives the participant-details dialog inside a Robolectric activity. The fields show the dialog
 * on a host that records every saved pair, then look up the two inputs and the positive button.
 * The tests type into the inputs and press the button through clickSave. They then check whether
 * the button is enabled, the error on the e-mail input, the host's record and whether the dialog
 * still shows. JUnit builds a fresh instance for each test, so the fields are built again and the
 * host's record starts empty.
 */
package com.dalvalix.android.ui.fragment.dialog

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.dalvalix.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Renaming an unidentified caller: a name is required, an e-mail is optional but must be well formed,
 * and only a valid pair is saved (trimmed) and closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParticipantInfoDialogFragmentTest {

    /** The participant list, which hosts the dialog and takes the saved details. */
    class ParticipantList : Activity(), ParticipantInfoDialogFragment.OnSaveParticipantDetailsListener {
        val saved = mutableListOf<String>()
        /**
         * Joins the pair as "name <email>", so an empty e-mail shows as "<>" and any trimming
         * shows in the record.
         */
        override fun onParticipantDetailsSaved(name: String, email: String) { saved.add("$name <$email>") }
    }

    /**
     * The theme is set before setup creates the activity, so the dialog shown later inflates under
     * a MaterialComponents theme.
     */
    private val host = Robolectric.buildActivity(ParticipantList::class.java).also {
        it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
    }.setup().get()
    /**
     * Field initialisers run in declaration order, so the host exists before the fragment is
     * shown. Running pending transactions and idling the main looper make the dialog exist and
     * show before the fields below read it.
     */
    private val fragment = ParticipantInfoDialogFragment.newInstance().also {
        it.show(host.fragmentManager, "participant-info")
        host.fragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
    }
    private val dialog = fragment.dialog as AlertDialog
    private val name = dialog.findViewById<EditText>(R.id.prompt_participant_info_name)!!
    private val email = dialog.findViewById<EditText>(R.id.prompt_participant_info_email)!!
    /**
     * The positive button is read only after the dialog has been shown by the initialiser above.
     */
    private val save = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

    private fun clickSave() {
        save.performClick()
        // Idling lets work that the click posted to the main looper, such as a dismissal, finish
        // before the asserts run.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun saveNeedsANameAndAWellFormedEmailIfOneIsGiven() {
        // The button starts disabled while the name is empty, and whitespace alone still counts as
        // no name.
        assertFalse(save.isEnabled)
        name.setText("   ")
        assertFalse("blanks are no name", save.isEnabled)

        name.setText(" Caller Two ")
        email.setText("caller@")
        // A malformed e-mail does not disable the button. The check runs on click: it sets an
        // error, saves nothing and leaves the dialog open.
        assertTrue(save.isEnabled)
        clickSave()
        assertNotNull(email.error)
        assertTrue(host.saved.isEmpty())
        assertTrue(dialog.isShowing)

        email.setText(" caller@two.example ")
        clickSave()
        // Both values are saved trimmed: " Caller Two " becomes "Caller Two" and the padded e-mail
        // loses its spaces.
        assertEquals(listOf("Caller Two <caller@two.example>"), host.saved)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anEmptyEmailIsAccepted() {
        name.setText("Caller Three")
        clickSave()
        assertNull(name.error)
        assertEquals(listOf("Caller Three <>"), host.saved)
    }
}

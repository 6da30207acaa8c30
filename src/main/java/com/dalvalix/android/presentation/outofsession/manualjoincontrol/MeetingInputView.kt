/*
 * A composite view that holds an autocomplete field and a join button. It reformats whatever is
 * typed into meeting-ID form and turns the final text into a join request. Each edit runs through
 * the TextWatcher callbacks in order. beforeTextChanged saves the old text and cursor into Input
 * and Cursor. onTextChanged rebuilds input.lastInput and rewrites the field. afterTextChanged
 * places the cursor from that saved state. manualJoin can be reached from the button, the editor
 * action or a suggestion click. The listener and logger are lateinit and must be set before a join
 * reaches them.
 */
package com.dalvalix.android.presentation.outofsession.manualjoincontrol

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvalix.android.R
import com.dalvalix.android.ui.util.JoinType
import com.dalvalix.core.logging.api.ILogger
import com.dalvalix.core.repository.meeting.util.GoToMeetMeUtils
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils
import com.dalvalix.presentation.extension.formattedAsMeetingId
import com.dalvalix.presentation.extension.withoutDashes

class MeetingInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TextWatcher, TextView.OnEditorActionListener {

    /**
     * The adapter is given this list at construction; setData clears and refills it and then
     * notifies the adapter, instead of assigning a new list.
     */
    private val data = mutableListOf<MeetingInputData>()
    private val autocompleteAdapter = MeetingInputAdapter(context, data)

    private lateinit var autocompleteTextView: InstantAutoCompleteTextView

    private lateinit var buttonJoin: TextView

    private lateinit var listener: MeetingInputJoinActionTakenListener
    private lateinit var logger: ILogger

    /**
     * Start index of the current edit, saved in beforeTextChanged so deleteCharacter knows where
     * the replaced range began.
     */
    private var changeStart = 0

    var input = Input()
        private set
    var cursor = Cursor()
        private set

    init {
        // The layout is attached to this view, so the findViewById calls below can find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_meeting_input, this, true)

        findViewById<TextView>(R.id.button_join_meeting)
            .apply { initializeButtonJoin(this) }

        findViewById<InstantAutoCompleteTextView>(R.id.autoCompleteTextView)
            .apply { initializeAutocompleteTextView(this) }
    }

    fun setData(data: List<MeetingInputData>) {
        this.data.clear()
        this.data.addAll(data)
        autocompleteAdapter.notifyDataSetChanged()
    }

    fun setMeetingInputJoinActionTakenListener(listener: MeetingInputJoinActionTakenListener) {
        this.listener = listener
    }

    fun setLogger(logger: ILogger) {
        this.logger = logger
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Saves the text before the edit; count is how many characters are about to be replaced.
        input.init(s)
        changeStart = start
        cursor.init(autocompleteTextView.selectionStart, count)
        detectCursorOnPrefix()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The field is cleared and refilled below, which would re-enter these callbacks if the
        // watcher stayed attached.
        removeListenersAndFilters()
        // A backspace replaces 1 character with 0, so deleting is true; typing replaces 0 with 1,
        // so deleting is false.
        cursor.detectDelete(count)

        // Pasting 9 characters into an empty field gives 9 - 0 > 1, so the whole new text is
        // formatted at once. A suggestion click is handled the same way.
        if (detectPasteEvent(count) || cursor.onSuggestionClicked) {
            input.lastInput = s.toString().formattedAsMeetingId
            cursor.shouldSkip = true
        } else if (detectRandomInsertedCharacter(count)) {
            cursor.shouldSkip = true
        } else {
            insertOrDeleteCharacter(s)
        }

        autocompleteTextView.text.clear()
        autocompleteTextView.append(input.lastInput)
        // The join button and the field's activated state both follow whether the rewritten text
        // is non-blank.
        buttonJoin.isEnabled = isJoinButtonEnabled()
        autocompleteTextView.isActivated = isJoinButtonEnabled()
        addListenersAndFilters()
    }

    override fun afterTextChanged(s: Editable?) {
        // Clearing lastChar stops a stale character from being inserted again if the next edit
        // cannot read one from the text.
        input.clear()
        setCursorPosition()
    }

    // A cursor inside the gotomeet.me prefix is moved to the end of the text
    private fun detectCursorOnPrefix() {
        // The cursor was set by Cursor.init just above, so shouldSkip is set after that reset. A
        // skipped edit keeps the old text, which means edits typed inside the prefix are
        // discarded.
        if (input.containsPrefix && cursor.cursorPosition <= PREFIX_LENGTH) {
            autocompleteTextView.setCursorPosition(autocompleteTextView.text.length)
            cursor.cursorPosition = autocompleteTextView.text.length
            cursor.shouldSkip = true
        }
    }

    private fun setCursorPosition() {
        input.containsPrefix = input.lastInput.contains(GOTOMEETME_PREFIX)
        // prefixChanged was seeded with the old containsPrefix, so the xor is true only when the
        // prefix has appeared or disappeared. For example, false before and true after gives true,
        // and the cursor jumps to the end.
        input.prefixChanged = input.prefixChanged xor input.containsPrefix
        if (input.prefixChanged) {
            autocompleteTextView.setCursorPosition(input.lastInput.length)
        } else if (cursor.deleting
            && checkCursorPosition(1, input.lastInput.length) && !cursor.shouldSkip
        ) {
            // deleteCharacter set cursorPosition to changeStart + 1. A backspace at position 5 has
            // changeStart 4, so the cursor lands on 4.
            autocompleteTextView.setCursorPosition(cursor.cursorPosition - 1)
        } else if (!cursor.deleting
            && checkCursorPosition(0, input.lastInput.length - 1) && !cursor.shouldSkip
        ) {
            // When the formatter put a dash at the old cursor position, the cursor moves past both
            // the new character and the dash. The range check above keeps that index inside
            // lastInput.
            if (dashIsAdded() && !input.containsPrefix) {
                autocompleteTextView.setCursorPosition(cursor.cursorPosition + 2)
            } else {
                autocompleteTextView.setCursorPosition(cursor.cursorPosition + 1)
            }
        } else {
            // Pastes, suggestions and skipped edits all end with the cursor at the end of the
            // text.
            autocompleteTextView.setCursorPosition(input.lastInput.length)
        }
        // Reset here so that only the edit caused by the suggestion's setText takes the whole-text
        // path.
        cursor.onSuggestionClicked = false
    }

    private fun dashIsAdded() = input.lastInput[cursor.cursorPosition] == '-'

    /**
     * Both bounds are inclusive.
     */
    private fun checkCursorPosition(start: Int, end: Int) = start <= cursor.cursorPosition
        && end >= cursor.cursorPosition

    /**
     * lastInput still holds the text from before the edit here, so an empty value means the field
     * was empty.
     */
    private fun detectPasteEvent(curCount: Int) = curCount - cursor.count > PASTE_DIFFERENCE &&
        input.lastInput.isEmpty()

    private fun detectRandomInsertedCharacter(curCount: Int) = curCount - cursor.count > PASTE_DIFFERENCE &&
        input.lastInput.isNotEmpty()

    private fun insertOrDeleteCharacter(s: CharSequence?) {
        if (cursor.shouldSkip) return
        if (cursor.deleting) {
            deleteCharacter()
        } else {
            insertCharacter(s)
        }
    }

    private fun deleteCharacter() {
        if (cursor.count > 0) {
            // Removes the replaced characters from the text before the change, then
            // reformats.
            input.lastInput = (input.lastInput.removeRange(changeStart, changeStart + cursor.count)).toString().formattedAsMeetingId
            // Set one past changeStart because setCursorPosition subtracts one for deletions.
            cursor.cursorPosition = changeStart + 1
        } else {
            cursor.deleting = false
        }
    }

    private fun insertCharacter(s: CharSequence?) {
        // The typed character is read from the new text at the old cursor position. If that index
        // is past the new text, lastChar stays "" and nothing is inserted.
        if (s != null && (cursor.cursorPosition < s.length)) {
            input.lastChar = s.toString()[cursor.cursorPosition].toString()
        }

        input.lastInput = StringBuilder(input.lastInput).insert(cursor.cursorPosition, input.lastChar).toString().formattedAsMeetingId
    }

    /**
     * GO and IME_NULL are always consumed. A join starts only for a null event or an Enter
     * release, so pressing and releasing Enter joins just once.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (canHandleEditorAction(actionId)) {
            if (canHandleKeyEvent(event)) {
                manualJoin()
            }
            return true
        }
        return false
    }

    private fun isJoinButtonEnabled() = autocompleteTextView.text?.isNotBlank() ?: false

    // removes the text watcher from the autocomplete text field
    // so rewriting its text does not trigger it again
    private fun removeListenersAndFilters() {
        autocompleteTextView.removeTextChangedListener(this)
    }

    private fun manualJoin() {
        var inputString = autocompleteTextView.text.toString()
        // The prefix is removed before validation, so "gotomeet.me/name" is checked as "name".
        inputString = inputString.replace(GOTOMEETME_PREFIX, "")
        /* Find out which type of input we have and pass it
           to the listener; anything else is marked as invalid */
        val profileId: String = if (MeetingIdUtils.isMeetingIdValid(inputString)) {
            inputString.withoutDashes
        } else if (GoToMeetMeUtils.isGotomeetmeInputValid(inputString)) {
            // Inside apply, this is the parsed profile ID. The room ID is parsed only for
            // meeting-room input and is null otherwise. The early return keeps this branch from
            // reaching the two-argument call below.
            GoToMeetMeUtils.parseProfileIdFromInput(inputString).apply {
                val roomId = if (GoToMeetMeUtils.isMeetingRoom(inputString)) {
                    GoToMeetMeUtils.parseRoomIdFromInput(inputString)
                } else {
                    null
                }
                logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "handleIntent() - inputString: $inputString, profileId: $this, roomId: $roomId")
                listener.onJoinMeetingSelected(this, roomId, JoinType.Manual)
                return
            }
        } else {
            // Invalid input only sets an error on the field; no listener call is made.
            autocompleteTextView.error = context.getString(R.string.message_join_input_invalid)
            return
        }

        listener.onJoinMeetingSelected(profileId, JoinType.Manual)
    }

    private fun addListenersAndFilters() {
        autocompleteTextView.addTextChangedListener(this)
    }

    private fun initializeButtonJoin(buttonJoin: TextView) {
        this.buttonJoin = buttonJoin
        this.buttonJoin.setOnClickListener {
            manualJoin()
        }
    }

    private fun initializeAutocompleteTextView(autoCompleteTextView: InstantAutoCompleteTextView) {
        autoCompleteTextView.apply {
            setAdapter(autocompleteAdapter)
            // Suggestions appear after one typed character.
            threshold = 1
            // The drop-down is anchored to this whole view rather than to the field.
            dropDownAnchor = this@MeetingInputView.id
            dropDownVerticalOffset = resources.getDimensionPixelSize(R.dimen.size_margin_base)
            setDropDownBackgroundResource(R.drawable.background_dimmed)
            // A tap opens the suggestions even when nothing has been typed.
            setOnClickListener {
                autocompleteTextView.showDropDown()
            }

            setOnEditorActionListener(this@MeetingInputView)
            addTextChangedListener(this@MeetingInputView)
            onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectedData = parent.adapter.getItem(position) as MeetingInputData

                // Set before setText so the resulting onTextChanged formats the whole text and the
                // cursor ends up at the end.
                cursor.onSuggestionClicked = true

                autoCompleteTextView.apply {
                    setText(selectedData.id.withoutDashes)
                    if (selectedData.profileId != null) {
                        // selected item has a profile ID,
                        // so its ID is passed to the listener directly
                        listener.onJoinMeetingSelected(selectedData.id.withoutDashes, JoinType.Recent)
                    } else {
                        // otherwise the type of input
                        // has to be recognised first
                        manualJoin()
                    }
                }
            }
        }

        // The lambdas above read this property only when they run, so assigning it after setup
        // still works.
        autocompleteTextView = autoCompleteTextView
    }

    private fun canHandleKeyEvent(event: KeyEvent?) = event == null || (event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP)

    private fun canHandleEditorAction(actionId: Int) = actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL

    /**
     * Input stores the moment when the character in the TextView is inserted (together with the action taking place)
     * 1. lastChar - last character inserted
     * 2. lastInput - string after the inserted character
     * 3. PrefixChanged - is prefix changed or not
     * 4. containsPrefix - if gotomeetme prefix is present
     */
    class Input private constructor(
        var lastChar: String,
        var lastInput: String,
        var prefixChanged: Boolean,
        var containsPrefix: Boolean
    ) {
        constructor() : this("", "", false, false)

        /**
         * Only lastChar is reset; lastInput carries on as the field's formatted text.
         */
        fun clear() {
            lastChar = ""
        }

        fun init(s: CharSequence?) {
            lastInput = s.toString()
            containsPrefix = lastInput.contains(GOTOMEETME_PREFIX)
            // Holds the old prefix state so setCursorPosition can compare it with the new text.
            prefixChanged = containsPrefix
        }
    }

    /**
     * Cursor stores:
     * 1. deleting - the state of the cursor (is it deleting to the left or inserting to the right)
     * 2. cursorPosition - position of the cursor
     * 3. count - number of characters about to be replaced, taken before the change
     * 4. onSuggestionClicked - if suggestion is clicked
     * 5. shouldSkip - if the regular insert/delete handling is skipped
     * */
    class Cursor private constructor(
        var cursorPosition: Int,
        var deleting: Boolean,
        var onSuggestionClicked: Boolean,
        var count: Int,
        var shouldSkip: Boolean
    ) {
        constructor() : this(0, false, false, 0, false)

        fun init(position: Int, countBefore: Int) {
            // shouldSkip starts false on every edit and is set again only by the checks that
            // follow.
            shouldSkip = false
            cursorPosition = position
            count = countBefore
        }

        fun detectDelete(countChange: Int) {
            this.deleting = this.count > countChange
        }
    }

    companion object {
        private const val LOG_TAG = "MeetingInputView"
        private const val GOTOMEETME_PREFIX = "gotomeet.me/"
        /**
         * Equals the length of "gotomeet.me/".
         */
        private const val PREFIX_LENGTH = 12
        /**
         * Growth by more than this many characters in one change counts as a paste or an inserted
         * block.
         */
        private const val PASTE_DIFFERENCE = 1
    }
}

// Stands in for the synthetic view properties that the kotlin-android-extensions compiler plugin
// generated for layout fragment_room_details, view variant (the plugin does not exist for
// Kotlin 2.x): plain findViewById over the layout's ids.
package kotlinx.android.synthetic.main.fragment_room_details.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import com.dalvalix.roomlauncher.R

/**
 * Extensions on any View: each read searches that view and its descendants for the id, so call
 * them on the inflated room-details root or on an ancestor of these widgets.
 */
val View.edittext_join_meeting_input: EditText get() = findViewById(R.id.edittext_join_meeting_input)
val View.button_join_meeting: Button get() = findViewById(R.id.button_join_meeting)
val View.container_meetings_view: FrameLayout get() = findViewById(R.id.container_meetings_view)

// Stands in for the synthetic view properties that the kotlin-android-extensions compiler plugin
// generated for layout activity_roomlauncher_home (the plugin does not exist for Kotlin 2.x):
// plain findViewById over the layout's ids.
package kotlinx.android.synthetic.main.activity_roomlauncher_home

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.dalvalix.roomlauncher.R

/**
 * Each read calls findViewById on the activity again; nothing is cached.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.progress_layout: View get() = findViewById(R.id.progress_layout)

/**
 * The Fragment versions return null while the fragment has no view, before onCreateView or after
 * onDestroyView, instead of throwing.
 */
val Fragment.toolbar: Toolbar? get() = view?.findViewById(R.id.toolbar)
val Fragment.progress_layout: View? get() = view?.findViewById(R.id.progress_layout)

// Stands in for the synthetic view properties that the kotlin-android-extensions compiler plugin
// generated for layout fragment_meetings (the plugin does not exist for Kotlin 2.x): plain
// findViewById over the layout's ids.
package kotlinx.android.synthetic.main.fragment_meetings

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalvalix.presentation.R

/**
 * requireView throws IllegalStateException when the fragment has no view, so these may be read
 * only between onCreateView and onDestroyView. Each read searches the view again.
 */
val Fragment.recyclerview_meetings: RecyclerView get() = requireView().findViewById(R.id.recyclerview_meetings)
val Fragment.swipe_to_refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_to_refresh)

/*
 * An activity that shows a full-screen progress overlay while onProgressStateChanged(true) is in
 * effect. onCreate first builds the Dagger component from the application's core component and a
 * RoomLauncherModule and injects logger and environment, then sets the layout. The overlay
 * swallows touches, so the content beneath it is blocked while progress is shown. Other code
 * reaches the component through the public roomLauncherComponent field.
 */
package com.dalvalix.roomlauncher.features.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalvalix.core.extension.coreComponent
import com.dalvalix.core.logging.api.ILogger
import com.dalvalix.roomlauncher.R
import com.dalvalix.roomlauncher.di.component.DaggerRoomLauncherComponent
import com.dalvalix.roomlauncher.di.component.RoomLauncherComponent
import com.dalvalix.roomlauncher.di.module.RoomLauncherModule
import com.dalvalix.roomlauncher.environment.RoomLauncherEnvironments
import com.dalvalix.roomlauncher.instrumentation.BooleanIdlingResource
import kotlinx.android.synthetic.main.activity_roomlauncher_home.*
import javax.inject.Inject

class RoomLauncherHomeActivity : AppCompatActivity(),
    IRoomLauncherHomeActivityListener {

    @Inject
    lateinit var logger: ILogger

    @Inject
    lateinit var environment: RoomLauncherEnvironments

    /**
     * Assigned in initDependencies; reading it before onCreate runs throws because it is lateinit.
     */
    lateinit var roomLauncherComponent: RoomLauncherComponent

    var idlingResource: BooleanIdlingResource? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Launches with a plain explicit intent, with no extras or flags.
            context.startActivity(Intent(context, RoomLauncherHomeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the component and injected fields already exist when
        // super.onCreate recreates fragments from saved state.
        initDependencies()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_roomlauncher_home)
        // Swallow touches so the content beneath the progress overlay can't be used
        progress_layout.setOnTouchListener { _, _ -> true }
    }

    override fun onProgressStateChanged(state: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space and no touches.
        progress_layout.visibility = if (state) View.VISIBLE else View.GONE
    }

    private fun initDependencies() {
        roomLauncherComponent = DaggerRoomLauncherComponent.builder()
            .coreComponent(applicationContext.coreComponent)
            .roomLauncherModule(
                RoomLauncherModule(applicationContext)
            )
            .build()
        // Fills the @Inject fields of this activity from the component just built.
        roomLauncherComponent.injectRoomLauncherHomeActivity(this)
    }
}

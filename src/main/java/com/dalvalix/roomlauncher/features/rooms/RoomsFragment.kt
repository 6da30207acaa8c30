/*
 * Lists nearby rooms found by a Bluetooth scan, asks for location permission and Bluetooth when
 * they are missing, and opens the details screen for an available room. The injected presenter
 * does the scanning; it gets this view in onViewCreated and calls back through renderRoom,
 * showNetworkError and requestBluetoothEnable. Each onResume registers a Bluetooth state receiver
 * and either starts a scan or asks for permission, and onPause undoes both. A Handler delays the
 * empty screen so a scan has time to find rooms, and each switch to another view first clears
 * pending posts so a stale empty screen cannot cover a newer state.
 */
package com.dalvalix.roomlauncher.features.rooms

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvalix.presentation.base.BaseContract
import com.dalvalix.presentation.base.DialogConfig
import com.dalvalix.presentation.extension.showDialog
import com.dalvalix.roomlauncher.R
import com.dalvalix.roomlauncher.extension.hasLocationPermissions
import com.dalvalix.roomlauncher.features.base.BaseRoomLauncherFragment
import com.dalvalix.roomlauncher.model.RoomAvailability
import com.dalvalix.roomlauncher.model.api.IRoom
import javax.inject.Inject

class RoomsFragment : BaseRoomLauncherFragment(), RoomsContract.View, RoomsAdapter.RoomClickListener {

    companion object {
        /**
         * Request code for the location permission prompt; onRequestPermissionsResult handles only
         * this code.
         */
        const val REQUEST_CODE = 777

        @VisibleForTesting
        const val REQUEST_ENABLE_BT = 4000

        @VisibleForTesting
        const val DELAY_FOR_EMPTY_ROOMS_SCREEN = 3000L
    }

    @Inject lateinit var presenter: RoomsContract.Presenter
    @VisibleForTesting internal lateinit var adapter: RoomsAdapter
    @VisibleForTesting internal lateinit var handler: Handler
    @VisibleForTesting internal lateinit var broadcastReceiver: BroadcastReceiver
    /**
     * Set when the network error dialog first opens so repeated errors show only one dialog; it is
     * never reset.
     */
    private var networkErrorShown = false

    private fun Handler.removeAllCallbacksAndMessages() {
        // Passing null removes every pending callback and message on this handler, which cancels
        // any delayed showEmptyScreen.
        removeCallbacksAndMessages(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, so rooms already in the adapter stay when the view
        // is created again.
        adapter = RoomsAdapter(this)
        handler = Handler()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rooms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached only after inflation; onDestroyView calls presenter.destroy before
        // the view goes away.
        presenter.view = this

        requireView().findViewById<TextView>(R.id.textview_learn_more).setOnClickListener {
            presenter.sendTelemetryEventLearnMoreClicked()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context?.getString(R.string.go_to_room_url))))
        }

        requireView().findViewById<Button>(R.id.button_turn_bluetooth_on).setOnClickListener {
            // The outcome arrives in onActivityResult under REQUEST_ENABLE_BT.
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT)
        }

        initializeRecyclerView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here, before onCreate and onViewCreated use the presenter.
        roomLauncherComponent?.injectRoomsFragment(this)
    }

    override fun onDestroyView() {
        presenter.destroy()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE -> {
                // Only the first grant result, coarse location, is checked; an empty array from a
                // cancelled prompt or a denial finishes the host activity.
                if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                    presenter.startScan()
                } else {
                    activity?.finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        registerBroadcastReceiver()
        // With permission, the empty screen is scheduled 3000 ms out unless rooms are already
        // listed, then scanning starts; without it, the scan starts later from
        // onRequestPermissionsResult.
        if (context != null && context!!.hasLocationPermissions) {
            showEmptyOrRooms(DELAY_FOR_EMPTY_ROOMS_SCREEN)
            presenter.startScan()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_CODE)
        }
    }

    override fun onPause() {
        // Clearing posts first keeps a delayed empty screen from firing while paused; receiver and
        // scan are stopped to match onResume.
        handler.removeAllCallbacksAndMessages()
        unregisterBroadcastReceiver()
        presenter.stopScan()
        super.onPause()
    }

    override fun renderRoom(room: IRoom) {
        // Runs on the UI thread so the adapter and views are touched there; with no activity
        // attached the room is not added.
        activity?.runOnUiThread {
            adapter.addRoom(room)
            // A delay of 0 shows the list at once if the adapter now reports rooms and cancels any
            // pending empty screen.
            showEmptyOrRooms()
        }
    }

    override fun requestBluetoothEnable() {
        // Only shows the turn-on view; the system prompt starts when the user taps its button.
        showNoBluetoothView()
    }

    override fun showNetworkError() {
        activity?.runOnUiThread {
            if (!networkErrorShown) {
                networkErrorShown = true
                // Scanning stops so no more results arrive, and the non-cancelable dialog's only
                // button finishes the activity.
                presenter.stopScan()
                context?.apply {
                    showDialog(DialogConfig(
                        message = R.string.text_network_error,
                        positiveButton = R.string.close,
                        positiveButtonListener = DialogInterface.OnClickListener { _, _ ->
                            activity?.finish()
                        },
                        isCancelable = false
                    ))
                }
            }
        }
    }

    override fun onRoomClicked(room: IRoom) {
        // Taps on rooms that are not AVAILABLE do nothing; the room is passed under "extra_room",
        // and the cast throws for an IRoom that is not Parcelable.
        if (room.availability == RoomAvailability.AVAILABLE) {
            presenter.sendTelemetryEventRoomSelected()
            NavHostFragment.findNavController(this).navigate(R.id.dest_room_details, Bundle().apply {
                putParcelable("extra_room", room as Parcelable)
            })
        }
    }

    /**
     * No view change is made for a device without Bluetooth.
     */
    override fun bluetoothNotSupported() {}

    private fun initializeRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerview_rooms).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_rooms).adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK refreshes the view and scans, RESULT_CANCELED keeps the no-Bluetooth view, and
        // other result codes are ignored.
        if (requestCode == REQUEST_ENABLE_BT) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    showEmptyOrRooms()
                    presenter.startScan()
                }
                Activity.RESULT_CANCELED -> {
                    showNoBluetoothView()
                }
            }
        }
    }

    override fun initializeToolbar() {
        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_close)
            setTitle(R.string.text_go_to_room)
            setNavigationOnClickListener { activity?.finish() }
        }
    }

    /**
     * Pending posts are cleared first so a delayed empty screen cannot hide this view; only the
     * turn-on view and the learn-more link stay visible.
     */
    private fun showNoBluetoothView() {
        handler.removeAllCallbacksAndMessages()
        requireView().findViewById<View>(R.id.view_roomlauncher_no_bluetooth).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_rooms).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.label_select_room).visibility = View.GONE
        requireView().findViewById<View>(R.id.view_roomlauncher_no_rooms).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.textview_learn_more).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
    }

    /**
     * Reached only through the delayed post from showEmptyOrRooms, so it does not clear the
     * handler; the progress bar stays visible while scanning goes on.
     */
    private fun showEmptyScreen() {
        requireView().findViewById<View>(R.id.view_roomlauncher_no_bluetooth).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_rooms).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.label_select_room).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.view_roomlauncher_no_rooms).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textview_learn_more).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
    }

    private fun showRoomsView() {
        // Hides the learn-more link and both empty states while the list, label and progress bar
        // show.
        handler.removeAllCallbacksAndMessages()
        requireView().findViewById<View>(R.id.view_roomlauncher_no_bluetooth).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_rooms).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.label_select_room).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.view_roomlauncher_no_rooms).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.textview_learn_more).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
    }

    private fun showEmptyOrRooms(delay: Long = 0L) {
        // Example: from onResume with an empty adapter the empty screen appears after 3000 ms
        // unless a room arrives first; with delay 0 it is posted for the next looper pass.
        // Clearing first means only the latest choice takes effect.
        handler.removeAllCallbacksAndMessages()
        if (adapter.hasRooms()) {
            showRoomsView()
        } else {
            handler.postDelayed({ showEmptyScreen() }, delay)
        }
    }

    private fun registerBroadcastReceiver() {
        // A new receiver is built on each onResume, and onPause unregisters the one stored here.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                    // Default -1 matches neither state, so a missing extra is ignored, as are the
                    // turning-on and turning-off states.
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    when (state) {
                        BluetoothAdapter.STATE_ON -> {
                            showEmptyOrRooms()
                            presenter.startScan()
                        }
                        BluetoothAdapter.STATE_OFF -> {
                            presenter.stopScan()
                            showNoBluetoothView()
                        }
                        else -> { /* nothing to do */ }
                    }
                }
            }
        }
        context?.registerReceiver(broadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    private fun unregisterBroadcastReceiver() {
        context?.unregisterReceiver(broadcastReceiver)
    }
}

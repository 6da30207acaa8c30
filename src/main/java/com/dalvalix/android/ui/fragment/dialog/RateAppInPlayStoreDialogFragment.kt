/*
 * Shows a dialog that the user cannot cancel, offering three choices: rate now, remind me later,
 * or opt out. Each choice is reported to an injected frequency checker, then the dialog closes.
 * Choosing to rate also opens the store URL from string resources with an ACTION_VIEW intent.
 */
package com.dalvalix.android.ui.fragment.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.dalvalix.android.DalvaLixApp
import com.dalvalix.android.R
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker

import javax.inject.Inject

class RateAppInPlayStoreDialogFragment : DialogFragment(), View.OnClickListener {

    @Inject
    lateinit var rateInPlayStoreFrequencyChecker: IRateInPlayStoreFrequencyChecker

    /**
     * The checker is injected here, before the view exists, so it is ready for any click handled
     * in onClick.
     */
    override fun onAttach(context: Context) {
        (context.applicationContext as DalvaLixApp).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and outside touches no longer dismiss the dialog, so it closes through the
        // dismiss call in onClick.
        isCancelable = false

        val view = inflater.inflate(R.layout.fragment_playstore_rating, container, false)

        view.findViewById<TextView>(R.id.rate_app_in_playstore).setOnClickListener(this)
        view.findViewById<TextView>(R.id.remind_me_later_text).setOnClickListener(this)
        view.findViewById<TextView>(R.id.opt_out_of_playstore_rating).setOnClickListener(this)

        return view
    }

    /**
     * The selection is reported before dismiss(), and dismiss() runs for any view id, including
     * ones that match no branch.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.rate_app_in_playstore -> onRateAppSelected()
            R.id.remind_me_later_text -> rateInPlayStoreFrequencyChecker.remindMeLaterSelected()
            R.id.opt_out_of_playstore_rating -> rateInPlayStoreFrequencyChecker.optOutOfPlayStoreRatingSelected()
        }
        dismiss()
    }

    /**
     * The checker is told first, so the selection is recorded before the store page is launched.
     */
    private fun onRateAppSelected() {
        rateInPlayStoreFrequencyChecker.rateTheAppSelected()
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(getString(R.string.playstore_url))
        intent.data = uri
        startActivity(intent)
    }

    companion object {
        const val TAG = "RATE_APP_IN_PLAY_STORE_DIALOG_FRAGMENT"
    }
}

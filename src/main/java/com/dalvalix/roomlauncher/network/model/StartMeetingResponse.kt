package com.dalvalix.roomlauncher.network.model

import com.google.gson.annotations.SerializedName

/**
 * Model that represents a response from POST /meetings/delegated
 * @param transactionId the transaction id returned for the start meeting request
 */
data class StartMeetingResponse(@SerializedName("transaction_id") val transactionId: String)

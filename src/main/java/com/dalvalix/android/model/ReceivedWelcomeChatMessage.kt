/*
 * Welcome chat message that fixes the two trailing base-class arguments to blank values.
 */
package com.dalvalix.android.model

import com.pelvaro.commoncomponents.api.IChatMessage

class ReceivedWelcomeChatMessage(
    message: String,
    group: IChatMessage.Group,
    time: Long
) : ReceivedChatMessage(message, group, time, "", 0)

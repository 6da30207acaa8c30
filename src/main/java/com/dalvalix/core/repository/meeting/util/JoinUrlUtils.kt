package com.dalvalix.core.repository.meeting.util

import kotlin.jvm.JvmStatic
import kotlin.text.Regex

object JoinUrlUtils {

    private val G2M_REGEX = Regex("(?:https?://)?(?:www\\.)?(dalvalix.com(?:/meeting)?/join/(\\d{9}))")
    private val G2MM_REGEX = Regex("(?:https?://)?(?:www\\.)?(gotomeet.me/[A-Za-z0-9-_]*(?:/[A-Za-z0-9-_]*)?)")

    private val MEETING_ID_GROUP = 2
    private val FULL_URL_GROUP = 1

    /**
     * Returns the join url from the description.
     *
     * @param description plain string, if contains a join url it returns it, otherwise returns null.
     */
    @JvmStatic
    fun parseJoinUrl(description: String): String? {
        // gotomeet.me is tried first: the first pattern that matches anywhere wins, even if the
        // other link appears earlier in the text.
        val regexs = arrayOf(G2MM_REGEX, G2M_REGEX)
        for (regex in regexs) {
            val matchResult = regex.find(description)
            matchResult?.let {
                return "https://" + it.groupValues[FULL_URL_GROUP]
            }
        }
        return null
    }

    /**
     * Extracts joinId from join url.
     *
     * @param joinUrl
     * @return extracted joinId.
     */
    fun extractJoinId(joinUrl: String): String? {
        // Classic links yield only the 9-digit id. gotomeet.me links yield the whole host and
        // path.
        var matchResult = G2M_REGEX.find(joinUrl)
        matchResult?.let {
            return it.groupValues[MEETING_ID_GROUP]
        }

        matchResult = G2MM_REGEX.find(joinUrl)
        matchResult?.let {
            return it.groupValues[FULL_URL_GROUP]
        }
        return null
    }
}

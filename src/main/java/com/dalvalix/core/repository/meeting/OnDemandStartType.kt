/*
 * Names the ways an on-demand meeting can be started.
 */
package com.dalvalix.core.repository.meeting

enum class OnDemandStartType {
    NONE,
    COMMUTER_MODE,
    PSTN,
    VOIP
}

/*
 * Why an empty-following prompt is shown, or that none should be.
 */
package com.jalbevio.app.ui.liveScores.leaguesPerDay

enum class EmptyFollowShowingReason {
    USER_NOT_LOGGED_IN,
    USER_HAS_NO_FOLLOWING,
    DO_NOT_SHOW_AT_ALL;

    fun shouldShow(): Boolean {
        return this != DO_NOT_SHOW_AT_ALL
    }
}

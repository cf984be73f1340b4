/*
 * Holds three MatchV2 lists: matches between the two teams and each side's last matches.
 */
package com.jalbevio.app.data.models.domain

data class HeadToHeadWrapper(
    val teamsHeadToHeadMatches: List<MatchV2>,
    val homeTeamLastMatches: List<MatchV2>,
    val awayTeamLastMatches: List<MatchV2>
)

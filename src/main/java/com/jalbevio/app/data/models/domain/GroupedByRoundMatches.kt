/*
 * Pairs a round label string with the matches grouped under that round.
 */
package com.jalbevio.app.data.models.domain

data class GroupedByRoundMatches(
    val round: String,
    val matches: List<MatchV2>
)

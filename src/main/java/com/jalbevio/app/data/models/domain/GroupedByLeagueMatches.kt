/*
 * Pairs one league with the list of matches grouped under it.
 */
package com.jalbevio.app.data.models.domain

data class GroupedByLeagueMatches(
    val league: LeagueV2,
    val matches: List<MatchV2>
)

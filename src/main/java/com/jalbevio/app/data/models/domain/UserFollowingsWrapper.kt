/*
 * Bundles a list of leagues and a list of teams into one value.
 */
package com.jalbevio.app.data.models.domain

data class UserFollowingsWrapper(
    val leagues: List<LeagueV2>,
    val teams: List<TeamV2>,
)

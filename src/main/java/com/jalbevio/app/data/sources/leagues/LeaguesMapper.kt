/*
 * Converts remote league models into domain LeagueV2 objects for the remote data source. Only the
 * remote-to-domain direction works.
 */
package com.jalbevio.app.data.sources.leagues

import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.data.models.network.RemoteLeagueV2
import com.jalbevio.app.utils.Mapper

class LeaguesMapper : Mapper<LeagueV2, RemoteLeagueV2> {
    override fun map(input: LeagueV2): RemoteLeagueV2 {
        // error() itself throws IllegalStateException with "Not Applicable", so any caller of map
        // fails at once.
        throw error("Not Applicable")
    }

    /**
     * Every field is copied as it is except leagueArName, so nullable remote values such as
     * countryArName stay null in the domain object.
     */
    override fun mapReversed(input: RemoteLeagueV2): LeagueV2 {
        return LeagueV2(
            countryId = input.countryId,
            countryLogo = input.countryLogo,
            countryName = input.countryName,
            followers = input.followers,
            leagueId = input.leagueId,
            leagueLogo = input.leagueLogo,
            leagueName = input.leagueName,
            leagueArName = input.leagueArName ?: input.leagueName,  // falls back to the default name when no Arabic one is given
            leagueSeason = input.leagueSeason,
            countryArName = input.countryArName,
        )
    }
}

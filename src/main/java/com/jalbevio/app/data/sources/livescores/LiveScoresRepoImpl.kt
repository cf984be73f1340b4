/*
 * Fetches live-score data from a remote source and converts each network model into its domain
 * model with an injected Mapper, calling mapReversed. Only the per-day live-score query goes
 * through an in-memory cache keyed by Date; the league, team, match, standings and head-to-head
 * queries go to the remote source on every call. The cache is written inside the Single's map
 * step, so it fills only when a remote call is subscribed to and succeeds.
 */
package com.jalbevio.app.data.sources.livescores

import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.domain.GroupedByLeagueMatches
import com.jalbevio.app.data.models.domain.HeadToHeadWrapper
import com.jalbevio.app.data.models.domain.TeamStanding
import com.jalbevio.app.data.models.network.RemoteDate
import com.jalbevio.app.data.models.network.RemoteLiveScoresEvent
import com.jalbevio.app.data.models.network.RemoteTeamStanding
import com.jalbevio.app.data.models.network.responses.RemoteHeadToHeadWrapper
import com.jalbevio.app.data.sources.livescores.remote.LiveScoresRemoteDataSource
import com.jalbevio.app.utils.Mapper

import io.reactivex.Single

class LiveScoresRepoImpl(
    private val liveScoresRemoteDataSource: LiveScoresRemoteDataSource,
    private val dateMapper: Mapper<Date, RemoteDate>,
    private val liveScoresEventMapper: Mapper<GroupedByLeagueMatches, RemoteLiveScoresEvent>,
    private val teamStandingMapper: Mapper<TeamStanding, RemoteTeamStanding>,
    private val headToHeadWrapperMapper: Mapper<HeadToHeadWrapper, RemoteHeadToHeadWrapper>,
) : LiveScoresRepo {

    /**
     * Holds at most one entry per Date, so a lookup hits only when the requested Date equals a
     * stored key.
     */
    private val inMemoryCache = mutableMapOf<Date, CacheEntry<List<GroupedByLeagueMatches>>>()

    /**
     * Records the wall-clock time at creation, so an entry's age is measured from when its result
     * was stored.
     */
    data class CacheEntry<T>(
        val data: T,
        val time: Long = System.currentTimeMillis()
    ) {
        // The comparison is strict: with the default of 20, the limit is 20000 ms, so an entry is
        // still fresh 20000 ms after creation and dirty at 20001 ms.
        fun isDirty(timeToLiveInSeconds: Long = 20): Boolean {
            return (System.currentTimeMillis() - time) > timeToLiveInSeconds * 1000
        }
    }

    override fun loadLiveScoresEvents(date: Date): Single<List<GroupedByLeagueMatches>> {

        // Cached entries for other days are always reused; today's entry is refreshed once it goes stale
        val isTodayDate = date.isToday()
        val cacheEntry = inMemoryCache[date]
        // A date with no entry falls through the elvis operator to the remote call.
        return cacheEntry?.let {
            if (!isTodayDate) Single.just(it.data)
            else if (isTodayDate && !cacheEntry.isDirty()) Single.just(it.data)
            else callRemote(date)
        } ?: callRemote(date)
    }

    override fun loadLiveScoresEventsFilteredByLeague(
        from: Date, to: Date, leagueId: String
    ): Single<List<GroupedByLeagueMatches>> {
        // Unlike callRemote, this result is neither cached nor stripped of league groups that have
        // no matches.
        return liveScoresRemoteDataSource.loadLiveScoresEventsFilteredByLeague(
            dateMapper.map(from),
            dateMapper.map(to),
            leagueId
        ).map { events ->
            events.map {
                liveScoresEventMapper.mapReversed(it)
            }
        }
    }

    override fun loadLiveScoresEventsFilteredByTeam(
        from: Date, to: Date, teamKey: String
    ): Single<List<GroupedByLeagueMatches>> {
        return liveScoresRemoteDataSource.loadLiveScoresEventsFilteredByTeam(
            dateMapper.map(from),
            dateMapper.map(to),
            teamKey
        ).map { events ->
            events.map {
                liveScoresEventMapper.mapReversed(it)
            }
        }
    }

    private fun callRemote(date: Date): Single<List<GroupedByLeagueMatches>> {
        // A failed remote call emits an error before this map runs, so nothing is cached and a
        // later call retries the remote source.
        return liveScoresRemoteDataSource.loadLiveScoresEvents(dateMapper.map(date)).map { events ->
            events.map {
                liveScoresEventMapper.mapReversed(it)
            }.filter {
                // League groups with no matches are removed before caching, so the cached list and
                // the emitted list are the same.
                it.matches.isNotEmpty()
            }.also {
                saveResultToCache(date, it)
            }
        }
    }

    private fun saveResultToCache(date: Date, result: List<GroupedByLeagueMatches>) {
        // Keep the cache small: drop everything once it holds 8 dates
        if (inMemoryCache.size >= 8) {
            inMemoryCache.clear()
            System.gc()
        }
        inMemoryCache[date] = CacheEntry(result)
    }

    override fun loadLiveScoresEventsFilteredByMatch(
        date: Date, matchId: String
    ): Single<List<GroupedByLeagueMatches>> = liveScoresRemoteDataSource.loadLiveScoresEventsFilteredByMatch(
        dateMapper.map(date), matchId
    ).map { events ->
        events.map {
            liveScoresEventMapper.mapReversed(it)
        }
    }

    override fun loadStandings(leagueId: String): Single<List<TeamStanding>> =
        liveScoresRemoteDataSource.loadStandings(leagueId).map { standings ->
            standings.map {
                teamStandingMapper.mapReversed(it)
            }
        }

    /**
     * Passes both team names straight to the remote source and maps the single wrapper it returns.
     */
    override fun loadHeadToHead(firstTeamName: String, secondTeamName: String): Single<HeadToHeadWrapper> =
        liveScoresRemoteDataSource.loadHeadToHead(firstTeamName, secondTeamName).map { it: RemoteHeadToHeadWrapper ->
            headToHeadWrapperMapper.mapReversed(it)
        }
}

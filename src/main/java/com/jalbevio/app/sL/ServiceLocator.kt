/*
 * Builds and holds, as a single shared object, the app's data-layer graph: one Gson, one
 * OkHttpClient, two Retrofit clients built from them, the API interfaces, the mappers, the data
 * sources and the public repositories and schedulers. Callers must call init with a Context before
 * get, or get throws. Every field is a lazy delegate, so nothing is built until first read, and
 * reading a repository pulls in its whole chain of dependencies. Mappers such as teamMapper,
 * matchesMapper and leaguesMapper are created once and reused by several repositories, so all
 * repositories share the same mapper instances.
 */
package com.jalbevio.app.sL

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalbevio.app.data.sources.leagues.LeaguesDataSource
import com.jalbevio.app.data.sources.leagues.LeaguesMapper
import com.jalbevio.app.data.sources.leagues.LeaguesRepo
import com.jalbevio.app.data.sources.leagues.remote.LeaguesApi
import com.jalbevio.app.data.sources.leagues.remote.LeaguesRemoteDataSource
import com.jalbevio.app.data.sources.livescores.LiveScoresRepo
import com.jalbevio.app.data.sources.livescores.LiveScoresRepoImpl
import com.jalbevio.app.data.sources.livescores.mappers.DateMapper
import com.jalbevio.app.data.sources.livescores.mappers.HeadToHeadWrapperMapper
import com.jalbevio.app.data.sources.livescores.mappers.LineUpMapper
import com.jalbevio.app.data.sources.livescores.mappers.LivescoresEventMapper
import com.jalbevio.app.data.sources.livescores.mappers.MatchEventsMapper
import com.jalbevio.app.data.sources.livescores.mappers.MatchesMapper
import com.jalbevio.app.data.sources.livescores.mappers.PlayerInfoMapper
import com.jalbevio.app.data.sources.livescores.mappers.StatisticsMapper
import com.jalbevio.app.data.sources.livescores.mappers.TeamStandingMapper
import com.jalbevio.app.data.sources.livescores.remote.LiveScoresApi
import com.jalbevio.app.data.sources.livescores.remote.LiveScoresRemoteDataSource
import com.jalbevio.app.data.sources.livescores.remote.LiveScoresRemoteDataSourceImpl
import com.jalbevio.app.data.sources.news.NewsRepo
import com.jalbevio.app.data.sources.news.NewsRepoImpl
import com.jalbevio.app.data.sources.news.mappers.ImageMapper
import com.jalbevio.app.data.sources.news.mappers.LangMapper
import com.jalbevio.app.data.sources.news.mappers.NewsMapper
import com.jalbevio.app.data.sources.news.mappers.NewsResultMapper
import com.jalbevio.app.data.sources.news.mappers.NewsSourceMapper
import com.jalbevio.app.data.sources.news.mappers.NewsTypeMapper
import com.jalbevio.app.data.sources.news.remote.NewsApi
import com.jalbevio.app.data.sources.news.remote.NewsRemoteDataSource
import com.jalbevio.app.data.sources.news.remote.NewsRemoteDataSourceImpl
import com.jalbevio.app.data.sources.teams.CoachesMapper
import com.jalbevio.app.data.sources.teams.PlayersMapper
import com.jalbevio.app.data.sources.teams.TeamInfoMapper
import com.jalbevio.app.data.sources.teams.TeamMapper
import com.jalbevio.app.data.sources.teams.TeamsDataSource
import com.jalbevio.app.data.sources.teams.TeamsRepo
import com.jalbevio.app.data.sources.teams.remote.TeamsApi
import com.jalbevio.app.data.sources.teams.remote.TeamsRemoteDataSource
import com.jalbevio.app.data.sources.user.UserRepo
import com.jalbevio.app.data.sources.user.UserRepoImpl
import com.jalbevio.app.data.sources.user.local.LocalUserContract
import com.jalbevio.app.data.sources.user.local.UserLocalDataSourceImpl
import com.jalbevio.app.data.sources.user.local.UserPrefManager
import com.jalbevio.app.data.sources.user.mappers.SocialLoginRequestMapper
import com.jalbevio.app.data.sources.user.mappers.TokensWrapperMapper
import com.jalbevio.app.data.sources.user.mappers.UserDbMapper
import com.jalbevio.app.data.sources.user.mappers.UserRemoteMapper
import com.jalbevio.app.data.sources.user.remote.UserApi
import com.jalbevio.app.data.sources.user.remote.UserRemoteDataSourceImpl
import com.jalbevio.app.models.remote.retrofit.interceptors.ApiHostInterceptor
import com.jalbevio.app.models.remote.retrofit.interceptors.HeadersInterceptor
import com.jalbevio.app.utils.Constants

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The constructor's context is captured by the loginPref initializer and kept until that field is
 * first read.
 */
class ServiceLocator private constructor(context: Context) {

    companion object {
        /**
         * Volatile makes a write to instance visible to threads that call get afterward.
         */
        @Volatile
        private var instance: ServiceLocator? = null

        @JvmStatic
        fun init(context: Context){
            if (instance == null) {
                synchronized(this){
                    instance = ServiceLocator(context)
                }
            }
        }

        @JvmStatic
        fun get(): ServiceLocator{
            return instance
                ?: throw RuntimeException("ServiceLocator must be initialized first using init method.")
        }
    }

    private val jsonFactory: Gson by lazy { createJsonFactory() }
    private val httpClient: OkHttpClient by lazy { createHttpClient() }
    /**
     * Both Retrofit clients are built from the same jsonFactory and httpClient, so they share the
     * date format and the interceptors and differ only in base URL.
     */
    private val retrofit: Retrofit by lazy { buildRetrofit(Constants.BASE_URL_V2) }
    private val retrofitLiveScores: Retrofit by lazy { buildRetrofit("https://livescores.scoreboard.example/api/") }

    private val leaguesMapper: LeaguesMapper by lazy { createLeaguesMapper() }
    private val userApi: UserApi by lazy { retrofit.create(UserApi::class.java) }
    private val teamsApi: TeamsApi by lazy { retrofit.create(TeamsApi::class.java) }
    private val leaguesApi: LeaguesApi by lazy { retrofit.create(LeaguesApi::class.java) }
    private val newsApi: NewsApi by lazy { retrofit.create(NewsApi::class.java) }
    /**
     * The live-scores API is the only one created from retrofitLiveScores; the user, teams,
     * leagues and news APIs all use retrofit.
     */
    private val liveScoresApi: LiveScoresApi by lazy { retrofitLiveScores.create(LiveScoresApi::class.java) }

    private val liveScoresRemoteDataSource: LiveScoresRemoteDataSource by lazy {
        LiveScoresRemoteDataSourceImpl(liveScoresApi)
    }

    private val teamMapper: TeamMapper by lazy { createTeamMapper() }
    private val matchesMapper: MatchesMapper by lazy { createMatchesMapper() }

    /**
     * Reading this property builds the live-scores remote source and the matches, leagues and team
     * mappers if they do not exist yet; matchesMapper is passed to two of the mappers here.
     */
    val liveScoresRepo: LiveScoresRepo by lazy {
        LiveScoresRepoImpl(
            liveScoresRemoteDataSource = liveScoresRemoteDataSource,
            dateMapper = DateMapper(),
            liveScoresEventMapper = LivescoresEventMapper(leaguesMapper, matchesMapper),
            teamStandingMapper = TeamStandingMapper(teamMapper),
            headToHeadWrapperMapper = HeadToHeadWrapperMapper(matchesMapper)
        )
    }

    /**
     * playersMapper and teamsInfoMapper are declared below this field but can be used here,
     * because lazy initializers run on first read, not in declaration order.
     */
    private val teamsRemoteDataSource: TeamsDataSource by lazy {
        TeamsRemoteDataSource(teamsApi, teamMapper, playersMapper, teamsInfoMapper)
    }
    private val coachesMapper: CoachesMapper by lazy { createCoachesMapper() }
    private val playersMapper: PlayersMapper by lazy { createPlayersMapper() }
    /**
     * Chain example: reading teamsRepo builds teamsRemoteDataSource, which builds teamsInfoMapper,
     * which then builds coachesMapper.
     */
    private val teamsInfoMapper: TeamInfoMapper by lazy { TeamInfoMapper(coachesMapper) }
    private val newsTypeMapper: NewsTypeMapper by lazy { createNewsTypeMapper() }
    private val langMapper: LangMapper by lazy { createLangMapper() }
    private val imageMapper: ImageMapper by lazy { createImageMapper() }
    private val newsSourceMapper: NewsSourceMapper by lazy { createNewsSourceMapper() }
    /**
     * The same langMapper and newsTypeMapper instances also go to newsRepo directly.
     */
    private val newsMapper: NewsMapper by lazy {
        NewsMapper(langMapper, newsSourceMapper, newsTypeMapper)
    }
    private val newsResultMapper: NewsResultMapper by lazy {
        NewsResultMapper(newsMapper)
    }
    private val leaguesRemoteDataSource: LeaguesDataSource by lazy {
        LeaguesRemoteDataSource(leaguesApi, leaguesMapper)
    }
    private val userRemoteDataSource: UserRemoteDataSourceImpl by lazy {
        UserRemoteDataSourceImpl(
            userApi,
            UserRemoteMapper(),
            SocialLoginRequestMapper(),
            teamMapper,
            TokensWrapperMapper(),
            leaguesMapper
        )
    }
    /**
     * The SharedPreferences file is opened only on first use, through the Context kept from the
     * constructor.
     */
    private val loginPref: SharedPreferences by lazy {
        createLoginPref(context)
    }
    private val localUserContract: LocalUserContract by lazy {
        UserPrefManager(loginPref, jsonFactory)
    }
    private val userLocalDataSource: UserLocalDataSourceImpl by lazy {
        UserLocalDataSourceImpl(
            localUserContract,
            UserDbMapper()
        )
    }
    private val newsRemoteDataSource: NewsRemoteDataSource by lazy {
        NewsRemoteDataSourceImpl(newsApi)
    }

    /**
     * Combines the remote source with the local source that is backed by SharedPreferences and
     * Gson.
     */
    val userRepo: UserRepo by lazy { UserRepoImpl(userRemoteDataSource, userLocalDataSource) }
    /**
     * Exposed through the LeaguesDataSource interface, the same type the remote source implements.
     */
    val leaguesRepo: LeaguesDataSource by lazy { LeaguesRepo(leaguesRemoteDataSource) }
    val teamsRepo: TeamsDataSource by lazy { TeamsRepo(teamsRemoteDataSource) }
    val newsRepo: NewsRepo by lazy {
        NewsRepoImpl(
            newsRemoteDataSource = newsRemoteDataSource,
            newsTypeMapper = newsTypeMapper,
            langMapper = langMapper,
            newsResultMapper = newsResultMapper
        )
    }
    /**
     * These are AndroidSchedulers.mainThread() and Schedulers.io(). The call adapter makes
     * synchronous calls, so a request runs on the thread that subscribes unless the caller
     * subscribes on ioThread.
     */
    val mainThread: Scheduler by lazy { createMainThread() }
    val ioThread: Scheduler by lazy { createIoThread() }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so each URL passed here must
     * end with one.
     */
    private fun buildRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(jsonFactory))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build()
    }

    /**
     * The quoted 'T' and 'Z' are matched as literal letters, so the trailing Z is not read as a
     * time zone and parsing uses the device's default zone.
     */
    private fun createJsonFactory(): Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()

    /**
     * Every request carries the saved access token (HeadersInterceptor).
     */
    private fun createHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(ApiHostInterceptor())
        .addInterceptor(HeadersInterceptor())
        .build()

    private fun createLeaguesMapper() = LeaguesMapper()
    private fun createTeamMapper() = TeamMapper()
    private fun createMatchesMapper() = MatchesMapper(LineUpMapper(PlayerInfoMapper()), MatchEventsMapper(), StatisticsMapper())
    private fun createCoachesMapper() = CoachesMapper()
    private fun createPlayersMapper() = PlayersMapper()
    private fun createNewsTypeMapper() = NewsTypeMapper()
    private fun createLangMapper() = LangMapper()
    private fun createImageMapper() = ImageMapper()
    private fun createNewsSourceMapper() = NewsSourceMapper()
    /**
     * MODE_PRIVATE limits the file to this app; the file name comes from UserPrefManager, so both
     * refer to the same file name.
     */
    private fun createLoginPref(context: Context): SharedPreferences =
        context.getSharedPreferences(UserPrefManager.LOGIN_PREF_NAME, Context.MODE_PRIVATE)
    private fun createMainThread(): Scheduler = AndroidSchedulers.mainThread()
    private fun createIoThread(): Scheduler = Schedulers.io()
}

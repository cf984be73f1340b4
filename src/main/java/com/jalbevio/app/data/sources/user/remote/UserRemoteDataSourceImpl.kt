/*
 * Turns domain requests into Retrofit calls on UserApi and maps the responses back to domain
 * models with injected mappers. Every method appends retry(RETRY_POLICY_X_TIMES) after any mapping
 * step, so a failure in either the request or the mapping resubscribes and repeats the whole HTTP
 * call. Login and social login share one helper that merges the returned user with its tokens.
 */
package com.jalbevio.app.data.sources.user.remote

import com.jalbevio.app.data.models.domain.LeagueV2
import com.jalbevio.app.data.models.domain.SocialLoginRequest
import com.jalbevio.app.data.models.domain.TeamV2
import com.jalbevio.app.data.models.domain.TokensWrapper
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.data.models.domain.UserFollowingsWrapper
import com.jalbevio.app.data.models.network.RemoteLeagueV2
import com.jalbevio.app.data.models.network.RemoteSocialLoginRequest
import com.jalbevio.app.data.models.network.RemoteTeamV2
import com.jalbevio.app.data.models.network.RemoteTokensWrapper
import com.jalbevio.app.data.models.network.RemoteUser
import com.jalbevio.app.data.models.network.requests.RefreshTokenRequest
import com.jalbevio.app.data.models.network.responses.LoginResponse
import com.jalbevio.app.utils.Constants.RETRY_POLICY_X_TIMES
import com.jalbevio.app.utils.Mapper
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implementation of [UserRemoteDataSource]
 */
class UserRemoteDataSourceImpl(
    private val userApi: UserApi,
    private val userMapper: Mapper<User, RemoteUser>,
    private val socialRequestMapper: Mapper<SocialLoginRequest,
            RemoteSocialLoginRequest>,
    private val teamsMapper: Mapper<TeamV2, RemoteTeamV2>,
    private val tokensWrapperMapper: Mapper<TokensWrapper, RemoteTokensWrapper>,
    private val leaguesMapper: Mapper<LeagueV2, RemoteLeagueV2>,
) : UserRemoteDataSource {

    override fun register(user: User): Completable {
        // retry(RETRY_POLICY_X_TIMES) resubscribes up to three more times on any error, so one
        // call can reach the server four times. A registration that succeeded but whose response
        // failed may be sent again.
        return userApi.register(userMapper.map(user)).retry(RETRY_POLICY_X_TIMES)

    }

    override fun login(user: User): Single<User> {
        // The map runs inside the retried chain, so an exception thrown while mapping also
        // triggers a fresh login request.
        return userApi.login(userMapper.map(user)).map { remoteLoginResponse ->
            mapLoginResponse(remoteLoginResponse)

        }.retry(RETRY_POLICY_X_TIMES)
    }

    override fun refreshToken(email: String, refreshToken: String): Single<TokensWrapper> {
        // Only the email is set on the user sent with the refresh token; the other RemoteUser
        // fields keep their defaults.
        val session = RemoteUser(
            email = email
        )
        return userApi.refreshToken(RefreshTokenRequest(session, refreshToken)).map {
            tokensWrapperMapper.mapReversed(it.tokens)
        }.retry(RETRY_POLICY_X_TIMES)
    }

    override fun socialLogin(socialLoginRequest: SocialLoginRequest): Single<User> {
        return userApi.socialLogin(socialRequestMapper.map(socialLoginRequest)).map {
            mapLoginResponse(it)

        }.retry(RETRY_POLICY_X_TIMES)
    }

    override fun loadUserFollowingInfo(): Single<UserFollowingsWrapper> {
        return userApi.loadUserFollowingInfo().map { remoteUserFollowingsResponse ->
            val followingLeagues = remoteUserFollowingsResponse.followings.leagues.map {
                leaguesMapper.mapReversed(it)
            }
            val followingTeams =
                remoteUserFollowingsResponse.followings.teams.map { teamsMapper.mapReversed(it) }
            UserFollowingsWrapper(followingLeagues, followingTeams)
        }.retry(RETRY_POLICY_X_TIMES)
    }

    private fun mapLoginResponse(remoteLoginResponse: LoginResponse): User {
        // copy keeps every field the mapper produced and overwrites only the two token fields; for
        // example, a response with tokens A and R gives the mapped user with accessToken A and
        // refreshToken R.
        return userMapper.mapReversed(remoteLoginResponse.userData).copy(
            accessToken = remoteLoginResponse.tokens.accessToken,
            refreshToken = remoteLoginResponse.tokens.refreshToken
        )
    }

    // Forgot password
    override fun requestPasswordReset(user: User): Completable {
        // Only the email goes into the reset request; the rest of the user, including any
        // password, is not copied.
        val remoteUser = RemoteUser(email = user.email)
        return userApi.requestPasswordReset(remoteUser).retry(RETRY_POLICY_X_TIMES)
    }
}

/*
 * Copies a user between its domain form and its saved form, field by field. Every field named here
 * goes both ways, so map then mapReversed returns an equal user.
 */
package com.jalbevio.app.data.sources.user.mappers

import com.jalbevio.app.data.models.db.DbUser
import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.utils.Mapper

/**
 * Mapper Between Domain[User] and the saved [DbUser]; both hold the same fields.
 */
class UserDbMapper : Mapper<User, DbUser> {

    /**
     * Password and both tokens are copied too, so the saved row holds them exactly as the domain
     * user does.
     */
    override fun map(input: User): DbUser = DbUser(
        id = input.id,
        email = input.email,
        password = input.password,
        firstName = input.firstName,
        lastName = input.lastName,
        accessToken = input.accessToken,
        refreshToken = input.refreshToken,
        mentionName = input.mentionName,
        pictureUrl = input.pictureUrl
    )

    /**
     * Named arguments keep each value in its own field even if the two constructors list their
     * parameters in different orders.
     */
    override fun mapReversed(input: DbUser): User = User(
        id = input.id,
        email = input.email,
        password = input.password,
        firstName = input.firstName,
        lastName = input.lastName,
        accessToken = input.accessToken,
        refreshToken = input.refreshToken,
        mentionName = input.mentionName,
        pictureUrl = input.pictureUrl
    )
}

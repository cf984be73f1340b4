/*
 * Converts users between the domain and network models, sending id, email, password and names, and
 * reading mention name and picture back only from the nested profile.
 */
package com.jalbevio.app.data.sources.user.mappers

import com.jalbevio.app.data.models.domain.User
import com.jalbevio.app.data.models.network.RemoteUser
import com.jalbevio.app.utils.Mapper

/**
 * Mapper Between Remote and Domain[User]
 */
class UserRemoteMapper :
    Mapper<User, RemoteUser> {

    override fun map(input: User): RemoteUser = RemoteUser(
        id = input.id,
        email = input.email,
        password = input.password,
        fName = input.firstName,
        lName = input.lastName
    )

    override fun mapReversed(input: RemoteUser): User {
        val id = input.id
        val email = input.email
        // A top-level name wins over the profile one; for example, with fName null and
        // profile.fName set, the result is the profile value, and if both are null the result is
        // null.
        val firstName = input.fName ?: input.profile?.fName
        val lastName = input.lName ?: input.profile?.lName
        val mentionName = input.profile?.mentionName
        val pictureUrl = input.profile?.picture
        // Password and tokens are left at their defaults
        return User(
            id = id,
            email = email,
            firstName = firstName,
            lastName = lastName,
            mentionName = mentionName,
            pictureUrl = pictureUrl
        )
    }

}

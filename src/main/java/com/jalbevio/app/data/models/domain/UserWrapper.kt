/*
 * Wraps a single nullable User, so the user may be absent.
 */
package com.jalbevio.app.data.models.domain

data class UserWrapper(
    val user: User?
)

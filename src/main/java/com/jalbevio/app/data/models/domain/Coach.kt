/*
 * Immutable coach record holding age, country and name as non-null strings.
 */
package com.jalbevio.app.data.models.domain

data class Coach(
    val coachAge: String,
    val coachCountry: String,
    val coachName: String
)

/*
 * Gson decodes the JSON strings goal, card and substitutions into these constants through
 * SerializedName.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

enum class RemoteMatchEventType {
    @SerializedName("goal")
    GOAL,

    @SerializedName("card")
    CARD,

    @SerializedName("substitutions")
    SUBSTITUTIONS
}

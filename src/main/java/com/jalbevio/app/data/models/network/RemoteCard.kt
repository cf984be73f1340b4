/*
 * Maps card strings such as "yellow card" to enum constants through Gson.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

enum class RemoteCard {
    @SerializedName("yellow card")
    YELLOW,

    @SerializedName("red card")
    RED
}

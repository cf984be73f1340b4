/*
 * Gson fills one match-event JSON object into RemoteMatchEvent through the SerializedName keys, so
 * properties can be renamed without changing the wire format.
 */
package com.jalbevio.app.data.models.network

import com.google.gson.annotations.SerializedName

/**
 * Each home or away text field, and substitution, has a nullable _ar twin that the JSON may omit,
 * while type, read through RemoteMatchEventType, tags the event.
 */
data class RemoteMatchEvent(

    @SerializedName("away_fault")
    val awayFault: String,

    @SerializedName("away_fault_ar")
    val awayArFault: String?,

    @SerializedName("away_scorer")
    val awayScorer: String,

    @SerializedName("away_scorer_ar")
    val awayArScorer: String?,

    @SerializedName("card")
    val card: RemoteCard,

    @SerializedName("home")
    val home: Boolean,

    @SerializedName("home_fault")
    val homeFault: String,

    @SerializedName("home_fault_ar")
    val homeArFault: String?,

    @SerializedName("home_scorer")
    val homeScorer: String,

    @SerializedName("home_scorer_ar")
    val homeArScorer: String?,

    @SerializedName("info")
    val info: String,

    @SerializedName("score")
    val score: String,

    @SerializedName("substitution")
    val substitution: String,

    @SerializedName("substitution_ar")
    val arSubstitution: String?,

    @SerializedName("time")
    val time: String,

    @SerializedName("type")
    val type: RemoteMatchEventType
)

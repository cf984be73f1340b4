/*
 * Models the entries of a match timeline as a sealed hierarchy that Android can pass through a
 * Parcel: goals, cards, substitutions, and the half and kickoff markers. Each event keeps a
 * default and an Arabic version of its text. Its localized accessors pick the Arabic field, or run
 * digits through toArNumbers, only when Lang.AR is passed, and return the default field for any
 * other value, null included. Each subtype writes its fields in a fixed order, and its CREATOR
 * reads them back in that same order, so the two must change together.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable
import com.jalbevio.app.utils.extensionFunctions.toArNumbers

sealed class MatchEvent : Parcelable {



    /**
     * The scorer names are nullable and returned as stored, so callers of the scorer accessors
     * must handle null. The time and score are required.
     */
    data class GoalMatchEvent(
        private val awayScorer: String?,
        private val awayArScorer : String?,
        private val homeScorer: String?,
        private val homeArScorer : String?,
        private val time : String,
        val score: String
    ) : MatchEvent() {

        /**
         * Only Lang.AR changes the result. For null or any other Lang the stored time comes back
         * unchanged, while Lang.AR returns it passed through toArNumbers.
         */
        fun localizedTime(lang: Lang?) = when (lang) {
            Lang.AR -> time.toArNumbers()
            else -> time
        }

        /**
         * There is no fallback across languages: with Lang.AR a null awayArScorer yields null even
         * when awayScorer is set.
         */
        fun localizedAwayScorer(lang: Lang?) = when(lang) {
            Lang.AR -> awayArScorer
            else -> awayScorer
        }

        fun localizedHomeScorer(lang: Lang?) = when(lang) {
            Lang.AR -> homeArScorer
            else -> homeScorer
        }

        /**
         * Localized the same way as the time, so it only applies toArNumbers to the score string
         * for Lang.AR.
         */
        fun localizedMatchScore(langEnum: Lang?) =  when(langEnum) {
            Lang.AR -> score.toArNumbers()
            else -> score
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order is the four names, then time, then score. createFromParcel reads positionally,
         * so reordering either side swaps fields silently.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(awayScorer)
            out.writeString(awayArScorer)
            out.writeString(homeScorer)
            out.writeString(homeArScorer)
            out.writeString(time)
            out.writeString(score)
        }

        companion object CREATOR : Parcelable.Creator<GoalMatchEvent> {
            override fun createFromParcel(parcel: Parcel): GoalMatchEvent {
                // The first four reads stay nullable. The time and score reads use !!, so a Parcel
                // holding null in those slots throws NullPointerException.
                return GoalMatchEvent(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GoalMatchEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CardMatchEvent(
        private val awayFault: String?,
        private val awayArFault: String?,
        private val homeFault: String?,
        private val homeArFault: String?,
        private val time : String,
        val card: Card,
        val extraInfo : String?
    ) : MatchEvent() {

        /**
         * Parcelled by name. Card.valueOf throws IllegalArgumentException for any string that is
         * not one of these constant names.
         */
        enum class Card {
            YELLOW, RED
        }

        fun localizedTime(lang: Lang?) = when (lang) {
            Lang.AR -> time.toArNumbers()
            else -> time
        }

        fun localizedHomeFault(lang: Lang?) = when(lang) {
            Lang.AR -> homeArFault
            else -> homeFault
        }

        fun localizedAwayFault(lang: Lang?) = when(lang) {
            Lang.AR -> awayArFault
            else -> awayFault
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(awayFault)
            out.writeString(awayArFault)
            out.writeString(homeFault)
            out.writeString(homeArFault)
            out.writeString(time)
            // The card is stored as its name string and rebuilt with valueOf. Renaming a constant
            // therefore changes the data being written.
            out.writeString(card.name)
            out.writeString(extraInfo)
        }

        companion object CREATOR : Parcelable.Creator<CardMatchEvent> {
            override fun createFromParcel(parcel: Parcel): CardMatchEvent {
                // Reads follow writeToParcel's order, and extraInfo comes last and may be null.
                // For example, a written "RED" becomes Card.RED again.
                return CardMatchEvent(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    Card.valueOf(parcel.readString()!!),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CardMatchEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the goal and card events, every text field here is non-null, and the side is kept as
     * a flag rather than as separate home and away fields.
     */
    data class SubstitutionMatchEvent(
        private val substitutionSummary: String,
        private val substitutionArSummary: String,
        private val time: String,
        val isHomeTeam: Boolean
    ) : MatchEvent() {

        fun localizedSubstitutionSummary(lang: Lang?) = when (lang) {
            Lang.AR -> substitutionArSummary
            else -> substitutionSummary
        }

        fun localizedTime(lang: Lang?) = when (lang){
            Lang.AR -> time.toArNumbers()
            else -> time
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(substitutionSummary)
            out.writeString(substitutionArSummary)
            out.writeString(time)
            // Booleans are encoded as 1 or 0. createFromParcel treats any nonzero int as true.
            out.writeInt(if (isHomeTeam) 1 else 0)

        }

        companion object CREATOR : Parcelable.Creator<SubstitutionMatchEvent> {
            override fun createFromParcel(parcel: Parcel): SubstitutionMatchEvent {
                // All three string reads use !!, so a null in any of them throws
                // NullPointerException.
                return SubstitutionMatchEvent(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SubstitutionMatchEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Marker entries between phases of the match. They have no time, so eventTime throws for them.
     */
    sealed class TimeSeparationMatchEvent : MatchEvent() {

        data class FirstHalf(
            val matchScore: String
        ) : TimeSeparationMatchEvent() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(matchScore)
            }

            companion object CREATOR : Parcelable.Creator<FirstHalf> {
                override fun createFromParcel(parcel: Parcel): FirstHalf {
                    return FirstHalf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<FirstHalf?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class SecondHalf(
            val matchScore : String
        ) : TimeSeparationMatchEvent() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(matchScore)
            }

            companion object CREATOR : Parcelable.Creator<SecondHalf> {
                override fun createFromParcel(parcel: Parcel): SecondHalf {
                    return SecondHalf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<SecondHalf?> {
                    return arrayOfNulls(size)
                }
            }
        }

        object MatchStarted : TimeSeparationMatchEvent() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                // This placeholder int is written only to be read back and discarded. The object
                // itself carries no state.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<MatchStarted> = object : Parcelable.Creator<MatchStarted> {
                override fun createFromParcel(parcel: Parcel): MatchStarted {
                    // Consume the marker written by writeToParcel
                    parcel.readInt()
                    return MatchStarted
                }

                override fun newArray(size: Int): Array<MatchStarted?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Passing null always yields the stored, unlocalized time. Any TimeSeparationMatchEvent
     * reaches the else branch and throws UnsupportedOperationException, so callers must rule those
     * out first.
     */
    val eventTime: String
        get() = when(this) {
            is GoalMatchEvent -> localizedTime(null)
            is CardMatchEvent -> localizedTime(null)
            is SubstitutionMatchEvent -> localizedTime(null)
            else -> throw UnsupportedOperationException()
        }

}

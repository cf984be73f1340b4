/*
 * LineUp holds four PlayerInfo lists (coach, missing players, starting lineups, substitutes) and
 * parcels them by hand. writeToParcel writes each list as its size followed by every element
 * through PlayerInfo.writeToParcel. CREATOR.createFromParcel reads the four blocks back in the
 * same order through PlayerInfo.CREATOR. Both sides must agree on the list order and on
 * PlayerInfo's own layout; otherwise a count would be read from element data.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable

data class LineUp(
    val coach: List<PlayerInfo>,
    val missingPlayers: List<PlayerInfo>,
    val startingLineups: List<PlayerInfo>,
    val substitutes: List<PlayerInfo>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write coach list
        parcel.writeInt(coach.size)
        // The size written just before tells the reader how many records follow; e.g. two coaches
        // give 2, then two PlayerInfo records.
        coach.forEach { it.writeToParcel(parcel, flags) }

        // Write missingPlayers list
        parcel.writeInt(missingPlayers.size)
        missingPlayers.forEach { it.writeToParcel(parcel, flags) }

        // Write startingLineups list
        parcel.writeInt(startingLineups.size)
        startingLineups.forEach { it.writeToParcel(parcel, flags) }

        // Write substitutes list
        parcel.writeInt(substitutes.size)
        substitutes.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0

    }


    companion object CREATOR : Parcelable.Creator<LineUp> {
        override fun createFromParcel(parcel: Parcel): LineUp {
            val coach = mutableListOf<PlayerInfo>()
            val coachSize = parcel.readInt()
            // For an empty list the stored size is 0, so repeat runs zero times and an empty list
            // is rebuilt.
            repeat(coachSize) {
                coach.add(PlayerInfo.CREATOR.createFromParcel(parcel))
            }

            val missingPlayers = mutableListOf<PlayerInfo>()
            val missingPlayersSize = parcel.readInt()
            repeat(missingPlayersSize) {
                missingPlayers.add(PlayerInfo.CREATOR.createFromParcel(parcel))
            }

            val startingLineups = mutableListOf<PlayerInfo>()
            val startingLineupsSize = parcel.readInt()
            repeat(startingLineupsSize) {
                startingLineups.add(PlayerInfo.CREATOR.createFromParcel(parcel))
            }

            val substitutes = mutableListOf<PlayerInfo>()
            val substitutesSize = parcel.readInt()
            repeat(substitutesSize) {
                substitutes.add(PlayerInfo.CREATOR.createFromParcel(parcel))
            }

            // The lists are passed in the same order the constructor declares them and as they
            // were read.
            return LineUp(coach, missingPlayers, startingLineups, substitutes)
        }

        override fun newArray(size: Int): Array<LineUp?> {
            return arrayOfNulls(size)
        }
    }

}

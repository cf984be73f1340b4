/*
 * Holds optional descriptive fields for a news source and passes them through a Parcel as five
 * nullable strings.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable

data class NewsSource(
    val description: String?,
    val name: String?,
    val screenName: String?,
    val location: String?,
    val url: String?
) : Parcelable {

    /**
     * This write order defines the layout createFromParcel depends on, so a new field must go at
     * the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(name)
        parcel.writeString(screenName)
        parcel.writeString(location)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsSource> {
        /**
         * Reads in the same order as the writes; every field is nullable, so a null that was
         * written comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): NewsSource {
            return NewsSource(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NewsSource?> {
            return arrayOfNulls(size)
        }
    }
}

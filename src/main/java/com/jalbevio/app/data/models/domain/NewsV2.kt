/*
 * Carries one news item and lets it cross Android Parcel boundaries. writeToParcel emits the
 * twelve fields in declaration order. The private constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order. Enums travel as their names,
 * createdAt as a serialized Calendar, and newsSource is written inline by its own writeToParcel.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class NewsV2(
    val id: String,
    val totalViews:Int,
    val createdAt: Calendar,
    val lang: Lang,
    val title: String,
    val type: NewsType,
    val newsSource: NewsSource,
    val sourceImageUrl: String,
    val crawlingUrl: String,
    val content: String,
    val imageUrl:String,
    val sourceName: String
) : Parcelable {
    /**
     * Every read must match the write order in writeToParcel, or each later field is read from the
     * wrong slot. A null string fails the !! check, and valueOf throws if a stored name is not one
     * of the enum's constants.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readSerializable() as Calendar,
        Lang.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        NewsType.valueOf(parcel.readString()!!),
        NewsSource.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(totalViews)
        parcel.writeSerializable(createdAt)
        parcel.writeString(lang.name)
        parcel.writeString(title)
        parcel.writeString(type.name)
        newsSource.writeToParcel(parcel, flags)
        parcel.writeString(sourceImageUrl)
        parcel.writeString(crawlingUrl)
        parcel.writeString(content)
        parcel.writeString(imageUrl)
        parcel.writeString(sourceName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsV2> {
        override fun createFromParcel(parcel: Parcel): NewsV2 {
            return NewsV2(parcel)
        }

        override fun newArray(size: Int): Array<NewsV2?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Image carries a URL with an optional width and height, and writes itself to and rebuilds itself
 * from an Android Parcel through the secondary constructor and CREATOR.
 */
package com.jalbevio.app.data.models.domain

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val url: String,
    val width: Int?,
    val height: Int?
) : Parcelable {
    /**
     * Reads in the exact order writeToParcel writes: url, then for width and then height a 0/1
     * presence flag, followed by the value only when the flag is not 0; e.g. width 320 is stored
     * as 1, 320 and a null height as a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(url)

        // A nullable Int is written as a marker int placed before the value.
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }

        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(parcel)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}

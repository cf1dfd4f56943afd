/*
 * Holds one media entry's title, type, path and duration, and implements Parcelable so it can be
 * passed in a Bundle, as MainFragment does when it navigates to the local player.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.os.Parcel
import android.os.Parcelable

data class MediaDataModel(
    var title: String? = "", var type: String? = "", var path: String? = "", var duration: Long = 0
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one order without the
     * other corrupts the restored object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(path)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates a Parcelable's creator through this object named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<MediaDataModel> {
        override fun createFromParcel(parcel: Parcel): MediaDataModel {
            return MediaDataModel(parcel)
        }

        override fun newArray(size: Int): Array<MediaDataModel?> {
            return arrayOfNulls(size)
        }
    }

}

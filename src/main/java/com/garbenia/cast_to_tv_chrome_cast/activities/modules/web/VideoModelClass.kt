/*
 * Holds a media link's uri, title, MIME type and referer, all nullable, and makes it Parcelable so
 * it can travel in an Intent or Bundle.
 */
package com.garbenia.cast_to_tv_chrome_cast.activities.modules.web

import android.os.Parcel
import android.os.Parcelable

data class VideoModelClass(
    var uri: String?,
    var title: String? = null,
    var mimeType: String?,
    var referer: String?
) : Parcelable {
    /**
     * Fields are read back in the order writeToParcel writes them: uri, title, mimeType, referer.
     * Changing the order on one side only would swap values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeString(title)
        parcel.writeString(mimeType)
        parcel.writeString(referer)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for an object named CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<VideoModelClass> {
        override fun createFromParcel(parcel: Parcel): VideoModelClass {
            return VideoModelClass(parcel)
        }

        override fun newArray(size: Int): Array<VideoModelClass?> {
            return arrayOfNulls(size)
        }
    }
}

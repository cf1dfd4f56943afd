// Stand-in for the Google cast SDK (see MediaInfo): a media item's title and other strings.
package com.google.android.gms.cast

class MediaMetadata(val mediaType: Int) {
    private val strings = HashMap<String, String?>()

    fun putString(key: String, value: String?) {
        strings[key] = value
    }

    fun getString(key: String): String? = strings[key]

    companion object {
        const val MEDIA_TYPE_MOVIE = 1
        const val KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE"
        const val KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE"
    }
}

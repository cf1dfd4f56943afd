// Stand-in for the Google cast SDK (see MediaInfo): a request to load a media item on the TV.
package com.google.android.gms.cast

class MediaLoadRequestData private constructor(
    val mediaInfo: MediaInfo?,
    val autoplay: Boolean?,
    val currentTime: Long
) {
    class Builder {
        private var mediaInfo: MediaInfo? = null
        private var autoplay: Boolean? = true
        private var currentTime = 0L

        fun setMediaInfo(mediaInfo: MediaInfo?) = apply { this.mediaInfo = mediaInfo }
        fun setAutoplay(autoplay: Boolean?) = apply { this.autoplay = autoplay }
        fun setCurrentTime(currentTime: Long) = apply { this.currentTime = currentTime }
        fun build() = MediaLoadRequestData(mediaInfo, autoplay, currentTime)
    }
}

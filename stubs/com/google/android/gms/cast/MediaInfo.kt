// Stand-in for the Google cast SDK (it needs Google Play services and a TV): what is to be played,
// kept as it was built.
package com.google.android.gms.cast

class MediaInfo private constructor(
    val contentId: String?,
    val streamType: Int,
    val contentType: String?,
    val metadata: MediaMetadata?,
    val streamDuration: Long
) {
    companion object {
        const val STREAM_TYPE_BUFFERED = 1
        const val STREAM_TYPE_LIVE = 2
    }

    class Builder(private val contentId: String?) {
        private var streamType = STREAM_TYPE_BUFFERED
        private var contentType: String? = null
        private var metadata: MediaMetadata? = null
        private var streamDuration = -1L

        fun setStreamType(streamType: Int) = apply { this.streamType = streamType }
        fun setContentType(contentType: String?) = apply { this.contentType = contentType }
        fun setMetadata(metadata: MediaMetadata?) = apply { this.metadata = metadata }
        fun setStreamDuration(duration: Long) = apply { streamDuration = duration }
        fun build() = MediaInfo(contentId, streamType, contentType, metadata, streamDuration)
    }
}

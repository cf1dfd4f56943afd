/*
 * Callback for row taps; callers may omit both flags, which default to false.
 */
package com.garbenia.cast_to_tv_chrome_cast.activities.modules.home

interface RecyclerViewItemClickListener {
    fun onClick(position: Int, delete: Boolean = false, fromHistory: Boolean = false)
}

/*
 * Shared durations in milliseconds and ad-type preference keys and values. ADS_TYPE_BANNER equals
 * ADS_TYPE, so both read the same key.
 */
package com.example.screenmirroringapp.utils

class Constants {
    companion object {

        const val ONE_SECOND: Long = 1000
        const val TWO_SECONDS: Long = 2000
        const val THREE_SECONDS: Long = 3000

        const val HUNDRED_MILLIS: Long = 100

        const val ADS_TYPE = "ad_type"
        const val ADMOB = "admob"
        const val FB = "fb"
        const val ADS_TYPE_BANNER = ADS_TYPE
    }
}

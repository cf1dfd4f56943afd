/*
 * Pairs a title and URL with an optional drawable resource id for an icon.
 */
package com.example.screenmirroringapp.activities.browser.helperBrowser

import androidx.annotation.DrawableRes

data class QuickModel(
  @DrawableRes val icon: Int? = null, var title: String = "", var url: String = ""
)

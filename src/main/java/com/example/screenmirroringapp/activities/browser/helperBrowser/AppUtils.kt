package com.example.screenmirroringapp.activities.browser.helperBrowser

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class AppUtils {
    /**
     * Hides the soft keyboard that the given view's window shows.
     */
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

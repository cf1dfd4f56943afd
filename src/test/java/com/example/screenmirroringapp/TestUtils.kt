package com.example.screenmirroringapp

import android.os.Looper
import android.view.View
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until cond holds (work that the app sends to other threads included). */
fun idleUntil(what: String, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The view under root whose text is text. */
fun View.withText(text: String): View {
    val found = ArrayList<View>()
    findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    return found.single()
}

/** Runs f where Room allows it: off the main thread. */
fun <T> offMain(f: () -> T): T = runBlocking(Dispatchers.IO) { f() }

/**
 * Robolectric gives each test a new application and clears the framework's media router, but
 * androidx's MediaRouter and the cast context are process-wide: start both anew for this test.
 */
fun newMediaRouter() {
    for ((type, field) in listOf(MediaRouter::class.java to "sGlobal", CastContext::class.java to "instance")) {
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
}

/*
 * Checks the app's launch path under Robolectric: the application class, that Crashlytics
 * collection is on, that the launcher intent names SplashActivity, and the timing after Get
 * Started. The main looper's clock is moved by hand, so each step pins a delay to the millisecond.
 * MainActivity starts at exactly 2000 ms, and the splash finishes 1000 ms after that.
 */
package com.example.screenmirroringapp

import android.os.Looper
import com.example.screenmirroringapp.activities.MainActivity
import com.example.screenmirroringapp.activities.MainApplication
import com.example.screenmirroringapp.activities.SplashActivity
import com.example.screenmirroringapp.utils.Constants
import com.example.screenmirroringapp.utils.PrefsUtils
import com.example.screenmirroringapp.utils.Utils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun getStartedOpensMainAfterTwoSecondsAndFinishesOneSecondLater() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        splash.findViewById<android.view.View>(R.id.btnGetStarted).performClick()

        // Stopping at 1999 ms leaves the start one millisecond away, so the 1 ms step below proves
        // the exact delay.
        looper.idleFor(Duration.ofMillis(1999))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertEquals(Constants.ADMOB, Utils.checkLastAdType(PrefsUtils(app))) // no ad type stored yet
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // The same one-millisecond split for the finish, 1000 ms after MainActivity was started.
        looper.idleFor(Duration.ofMillis(999))
        assertFalse(splash.isFinishing)
        looper.idleFor(Duration.ofMillis(1))
        assertTrue(splash.isFinishing)
    }
}

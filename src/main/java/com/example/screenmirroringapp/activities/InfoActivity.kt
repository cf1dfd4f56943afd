package com.example.screenmirroringapp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.example.screenmirroringapp.R
import com.example.screenmirroringapp.utils.AppIntroFlv
import com.github.appintro.AppIntroFragment

/**
 * Slides that tell how to mirror the phone's screen to a TV; skip and done close them.
 */
class InfoActivity : AppIntroFlv() {

    companion object {

        // Static utility method to start new intent of activity
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, InfoActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addSlide(AppIntroFragment.createInstance(getString(R.string.info_slide_1_title), getString(R.string.info_slide_1_text)))
        addSlide(AppIntroFragment.createInstance(getString(R.string.info_slide_2_title), getString(R.string.info_slide_2_text)))
        addSlide(AppIntroFragment.createInstance(getString(R.string.info_slide_3_title), getString(R.string.info_slide_3_text)))
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        finish()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        finish()
    }
}

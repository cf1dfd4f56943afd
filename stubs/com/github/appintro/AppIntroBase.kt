// Stand-in for the AppIntro library: a plain working slide screen. One slide shows at a time;
// Skip and Done call the activity's handlers, Next shows the next slide and back the previous one.
package com.github.appintro

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * The AppIntro library pages its slides in a ViewPager that can be swiped. This stub swaps one
 * slide fragment at a time into a frame and moves only through Next and back.
 */
abstract class AppIntroBase : AppCompatActivity() {
    private val slides = ArrayList<Fragment>()
    private var current = 0
    private val slideId = View.generateViewId()
    private lateinit var skipButton: Button
    private lateinit var nextButton: Button
    private lateinit var doneButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        skipButton = Button(this).apply { text = "Skip"; setOnClickListener { onSkipPressed(slides.getOrNull(current)) } }
        nextButton = Button(this).apply { text = "Next"; setOnClickListener { showSlide(current + 1) } }
        doneButton = Button(this).apply { text = "Done"; setOnClickListener { onDonePressed(slides.getOrNull(current)) } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(FrameLayout(context).apply { id = slideId }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(LinearLayout(context).apply {
                addView(skipButton)
                addView(nextButton)
                addView(doneButton)
            })
        })
    }

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        showSlide(current)
    }

    private fun showSlide(index: Int) {
        current = index
        supportFragmentManager.beginTransaction().replace(slideId, slides[index]).commit()
        val last = index == slides.size - 1
        nextButton.visibility = if (last) View.GONE else View.VISIBLE
        doneButton.visibility = if (last) View.VISIBLE else View.GONE
    }

    open fun onSkipPressed(currentFragment: Fragment?) {}

    open fun onDonePressed(currentFragment: Fragment?) {}

    override fun onBackPressed() {
        if (current > 0) showSlide(current - 1) else super.onBackPressed()
    }
}

// Stand-in for the AppIntro library (see AppIntroBase): one slide with a title and a description.
package com.github.appintro

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

class AppIntroFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E))
            setPadding(48, 48, 48, 48)
            for ((key, size) in listOf("title" to 26f, "description" to 18f)) {
                addView(TextView(context).apply {
                    text = args.getCharSequence(key)
                    textSize = size
                    gravity = Gravity.CENTER
                    setTextColor(Color.WHITE)
                })
            }
        }
    }

    companion object {
        /**
         * Takes only a title and a description. The library's createInstance also accepts an image
         * and colors.
         */
        @JvmStatic
        fun createInstance(title: CharSequence?, description: CharSequence?): AppIntroFragment =
            AppIntroFragment().apply {
                arguments = Bundle().apply {
                    putCharSequence("title", title)
                    putCharSequence("description", description)
                }
            }
    }
}

package com.example.screenmirroringapp.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.example.screenmirroringapp.R
import com.google.android.material.button.MaterialButton

/** What the data-binding compiler would generate for activity_splash.xml (written by hand here). */
class ActivitySplashBinding(bindingComponent: DataBindingComponent?, root: View) :
    LayoutBinding(bindingComponent, root) {

    val btnGetStarted: MaterialButton = root.findViewById(R.id.btnGetStarted)
}

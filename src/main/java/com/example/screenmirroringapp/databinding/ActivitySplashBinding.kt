package com.example.screenmirroringapp.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.example.screenmirroringapp.R
import com.google.android.material.button.MaterialButton

/** What the data-binding compiler would generate for activity_splash.xml (written by hand here). */
class ActivitySplashBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    val btnGetStarted: MaterialButton = root.findViewById(R.id.btnGetStarted)

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false
}

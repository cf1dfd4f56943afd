/*
 * Exposes six views of activity_main as fields, each looked up once with findViewById when the
 * binding is constructed. LayoutBinding supplies the empty data-binding overrides and tags the
 * root.
 */
package com.example.screenmirroringapp.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.drawerlayout.widget.DrawerLayout
import com.example.screenmirroringapp.R
import com.google.android.material.button.MaterialButton

/** What the data-binding compiler would generate for activity_main.xml (written by hand here). */
class ActivityMainBinding(bindingComponent: DataBindingComponent?, root: View) :
    LayoutBinding(bindingComponent, root) {

    /**
     * Each field has a non-null type, so if the layout lacks any of these ids, construction fails
     * with an exception instead of leaving a null field.
     */
    val drawer: DrawerLayout = root.findViewById(R.id.drawer)
    val lyToolbar: Toolbar = root.findViewById(R.id.lyToolbar)
    val bannerView: FrameLayout = root.findViewById(R.id.bannerView)
    val btnShareMain: MaterialButton = root.findViewById(R.id.btnShareMain)
    val btnInfo: MaterialButton = root.findViewById(R.id.btnInfo)
    val btnBrowser: MaterialButton = root.findViewById(R.id.btnBrowser)
}

package com.example.screenmirroringapp.utils

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows a short toast; call it on a thread with a Looper, normally the main thread.
 */
fun Context.toast(charSequence: CharSequence) = Toast.makeText(this, charSequence, Toast.LENGTH_SHORT).show()

/**
 * The activity that hosts this fragment, or null while the fragment is not attached.
 */
val Fragment.lifecycleActivity: FragmentActivity?
    get() = activity

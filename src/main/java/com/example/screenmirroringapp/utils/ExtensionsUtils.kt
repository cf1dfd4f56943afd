package com.example.screenmirroringapp.utils

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast; call it on a thread with a Looper, normally the main thread.
 */
fun Context.toast(charSequence: CharSequence) = Toast.makeText(this, charSequence, Toast.LENGTH_SHORT).show()

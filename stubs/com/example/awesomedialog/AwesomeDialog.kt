// Stand-in for the AwesomeDialog library: a plain working dialog with an icon, a title, a body and
// two buttons; each button runs its action and closes the dialog.
package com.example.awesomedialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

object AwesomeDialog {
    /** Shows a new, still empty dialog over the activity; the calls below fill it. */
    fun build(activity: Activity): Dialog {
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 24)
            addView(ImageView(activity).apply { id = android.R.id.icon })
            addView(TextView(activity).apply { id = android.R.id.title; textSize = 20f })
            addView(TextView(activity).apply { id = android.R.id.message })
            addView(LinearLayout(activity).apply {
                addView(Button(activity).apply { id = android.R.id.button2; visibility = View.GONE })
                addView(Button(activity).apply { id = android.R.id.button1; visibility = View.GONE })
            })
        }
        return Dialog(activity).apply {
            setContentView(layout)
            show()
        }
    }
}

private fun Dialog.text(id: Int, text: String, fontStyle: Typeface?, color: Int): Dialog {
    findViewById<TextView>(id).apply {
        this.text = text
        if (fontStyle != null) typeface = fontStyle
        if (color != 0) setTextColor(color)
    }
    return this
}

fun Dialog.title(title: String, fontStyle: Typeface? = null, titleColor: Int = 0) =
    text(android.R.id.title, title, fontStyle, titleColor)

fun Dialog.body(body: String, fontStyle: Typeface? = null, color: Int = 0) =
    text(android.R.id.message, body, fontStyle, color)

fun Dialog.icon(icon: Int): Dialog {
    findViewById<ImageView>(android.R.id.icon).setImageResource(icon)
    return this
}

private fun Dialog.button(id: Int, text: String, action: (() -> Unit)?): Dialog {
    findViewById<Button>(id).apply {
        this.text = text
        visibility = View.VISIBLE
        setOnClickListener {
            action?.invoke()
            dismiss()
        }
    }
    return this
}

fun Dialog.onPositive(text: String, action: (() -> Unit)? = null) = button(android.R.id.button1, text, action)

fun Dialog.onNegative(text: String, action: (() -> Unit)? = null) = button(android.R.id.button2, text, action)

/*
 * Builds and shows a modal AlertDialog whose title and message come from a custom layout, with a
 * negative button that only dismisses and a positive button that runs the ok callback. Both
 * buttons are recoloured to the theme colour after the dialog is shown.
 */
package com.lorlezo.shared.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor

class DialogWrapper {
    fun showDialog(context: Context,
                   title: String,
                   message: String,
                   negativeText: CharSequence,
                   positiveText: CharSequence,
                   ok: () -> Unit) {
        // The layout must contain tv_title and tv_message.
        val view: View = View.inflate(context, R.layout.layout_dialog, null)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvMessage: TextView = view.findViewById(R.id.tv_message)
        tvTitle.text = title
        tvMessage.text = message
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setNegativeButton(negativeText) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(positiveText) { _, _ ->
                ok.invoke()
            }
            .create()
        dialog.apply {
            // Touching outside does nothing, but the back key can still cancel because cancelable
            // is left at its default.
            setCanceledOnTouchOutside(false)
            show()
            // AlertDialog only creates its buttons once shown, so this styling has to follow
            // show().
            getButton(DialogInterface.BUTTON_POSITIVE).apply {
                setTextColor(context.getSafeColor(R.color.colorTheme))
                setTypeface(null, Typeface.NORMAL)
            }
            getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                setTextColor(context.getSafeColor(R.color.colorTheme))
                setTypeface(null, Typeface.NORMAL)
            }
        }
    }
}

/*
 * Builds a titled message dialog that cannot be cancelled, so it closes only through its button. A
 * caller sets the positive button, by resource id or by text, then calls create and shows the
 * result. A second positiveButton call replaces the first.
 */
package co.alvivik.expertinsightsaccess.utilities

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A titled message dialog that only closes through its button.
 */
class AlertDialogHelper(context: Context, title: String, message: String) {
    private val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)

    fun positiveButton(textId: Int, onClick: () -> Unit) {
        builder.setPositiveButton(textId) { _, _ -> onClick() }
    }

    fun positiveButton(text: String, onClick: () -> Unit) {
        builder.setPositiveButton(text) { _, _ -> onClick() }
    }

    fun create(): AlertDialog = builder.create()
}

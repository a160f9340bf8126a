package dialogs

import android.app.Activity
import android.app.AlertDialog

/** Shows an error with an OK button; onDismiss runs however the dialog closes. */
fun Activity.displayErrorDialog(message: String, title: String, onDismiss: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener { onDismiss() }
        .show()
}

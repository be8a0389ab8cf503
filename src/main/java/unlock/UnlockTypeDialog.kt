/*
 * Builder-style setters record an unlock type, a drama id and a listener, each returning the
 * dialog for chaining; show() then opens an alert with an OK button and a message picked by the
 * type.
 */
package unlock

import android.app.Activity
import android.app.AlertDialog

/**
 * Tells how the chosen unlock works: type 1 by watching an ad, type 2 with coins for the drama.
 */
class UnlockTypeDialog(private val activity: Activity) {

    interface Listener

    private var type = 1
    private var dramaId = 0L
    private var listener: Listener? = null

    fun setType(type: Int) = apply { this.type = type }

    fun setDramaId(dramaId: Long) = apply { this.dramaId = dramaId }

    fun setListener(listener: Listener) = apply { this.listener = listener }

    fun show() {
        // Only type 2 counts as coins, e.g. "Unlock drama 42 with coins"; every other value,
        // including the default 1, gives the ad message.
        val message = if (type == 2) "Unlock drama $dramaId with coins" else "Watch an ad to unlock"
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}

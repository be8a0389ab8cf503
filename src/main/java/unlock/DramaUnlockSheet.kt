package unlock

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout

/**
 * Bottom sheet with the four ways out of a locked episode.
 */
class DramaUnlockSheet(private val activity: Activity) {

    private val dialog = Dialog(activity).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    fun setActions(adWatch: (View) -> Unit, coinUnlock: (View) -> Unit, adUnlock: (View) -> Unit, leave: (View) -> Unit) {
        val buttons = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        listOf("Watch ad" to adWatch, "Unlock with coins" to coinUnlock, "Ad unlock" to adUnlock, "Leave" to leave).forEach { (label, action) ->
            buttons.addView(Button(activity).apply {
                text = label
                setOnClickListener(action)
            })
        }
        dialog.setContentView(buttons)
        dialog.window?.setGravity(Gravity.BOTTOM)
    }

    fun show() = dialog.show()

    fun hide() = dialog.dismiss()
}

/*
 * Fills the activity's cover layout with four labelled buttons, each wired to the click handler
 * the caller passes, and switches the cover between visible and gone. show only changes
 * visibility, so setActions has to fill the buttons beforehand.
 */
package unlock

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.example.flutter_pangrowth.R

/**
 * Bottom sheet with the four ways out of a locked episode, shown in the activity's cover (R.id.a).
 */
class DramaUnlockSheet(private val activity: Activity) {

    /**
     * Looked up on every access, so a missing view id fails when the cover is used, not when the
     * sheet is built.
     */
    private val cover: LinearLayout get() = activity.requireViewById(R.id.a)

    fun setActions(adWatch: (View) -> Unit, coinUnlock: (View) -> Unit, adUnlock: (View) -> Unit, leave: (View) -> Unit) {
        // Clearing first keeps repeated calls from stacking duplicate buttons; the cover always
        // ends with exactly four children.
        cover.removeAllViews()
        listOf("Watch ad" to adWatch, "Unlock with coins" to coinUnlock, "Ad unlock" to adUnlock, "Leave" to leave).forEach { (label, action) ->
            cover.addView(Button(activity).apply {
                text = label
                setOnClickListener(action)
            })
        }
    }

    fun show() {
        cover.visibility = View.VISIBLE
    }

    fun hide() {
        cover.visibility = View.GONE
    }
}

package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A shown progress dialog: a spinner, with the message beside it where one is given.
 */
class AlertDialogWrapper private constructor(private val dialog: Dialog) {

    fun isShowing() = dialog.isShowing

    fun dismiss() = dialog.dismiss()

    class Builder(private val context: Context) {
        private var message: CharSequence? = null
        private var cancelable = true
        private var canceledOnTouchOutside = true
        private var cancel: DialogInterface.OnCancelListener? = null
        private var dismiss: DialogInterface.OnDismissListener? = null

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) = apply { this.canceledOnTouchOutside = canceledOnTouchOutside }

        fun setListeners(cancel: DialogInterface.OnCancelListener?, dismiss: DialogInterface.OnDismissListener?) = apply {
            this.cancel = cancel
            this.dismiss = dismiss
        }

        fun build(): AlertDialogWrapper {
            val content = LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(48, 48, 48, 48)
                addView(ProgressBar(context))
            }
            message?.let { content.addView(TextView(context).apply { text = it; setPadding(32, 0, 0, 0) }) }
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(content)
            // Outside first: allowing it would otherwise turn cancelling back on.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.setCancelable(cancelable)
            dialog.setOnCancelListener(cancel)
            dialog.setOnDismissListener(dismiss)
            dialog.show()
            return AlertDialogWrapper(dialog)
        }
    }
}

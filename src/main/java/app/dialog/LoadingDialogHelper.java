/*
 * Keeps a single process-wide loading dialog in a static field. showProgress builds a dialog with
 * no message and with both cancel flags taken from one argument, and dismissDialog hides it if it
 * is showing and then clears the field.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

public final class LoadingDialogHelper {

    private static AlertDialogWrapper dialog;

    public static void showProgress(Context context, boolean cancelable) {
        showDialog(context, null, cancelable, null, null);
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the field makes repeated dismiss calls do nothing until the next dialog is
            // built.
            dialog = null;
        }
    }

    private static void showDialog(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancel, DialogInterface.OnDismissListener dismiss) {
        // This replaces any earlier reference, so dismissDialog can only reach the most recently
        // built dialog.
        dialog = new AlertDialogWrapper.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(cancelable)
                .setListeners(cancel, dismiss)
                .build();
    }
}

/*
 * Reads the default display's size in pixels into a new Point, or returns null when no window
 * manager service is available.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    public static Point getScreenSize(Context context) {
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point screenSize = new Point();
            defaultDisplay.getSize(screenSize);
            return screenSize;
        }
        // Callers must handle this null result.
        return null;
    }
}

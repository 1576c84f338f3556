/*
 * Holds one eagerly created instance that starts a screen by class with a plain intent and can
 * close the current screen.
 */
package tu.santa.biblia.navigation;

import android.app.Activity;
import android.content.Intent;

/** Starts screens; one shared instance. */
public class Navigator {
    private static final Navigator INSTANCE = new Navigator();

    public static Navigator getInstance() { return INSTANCE; }

    /** Starts clz from activity, finishing activity when finishCaller is true. */
    public void openActivity(Activity activity, Class<?> clz, boolean finishCaller) {
        activity.startActivity(new Intent(activity, clz));
        // Finishing after startActivity keeps the caller off the back stack.
        if (finishCaller) {
            activity.finish();
        }
    }
}

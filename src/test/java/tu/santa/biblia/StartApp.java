/*
 * Builds MainActivity through create, start and resume, then prints its class name and action bar
 * title. It asserts nothing, so it fails only if startup throws.
 */
package tu.santa.biblia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tu.santa.biblia.activities.MainActivity;

/** Starts the app under Robolectric from its launcher activity (see README; not part of the test run). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Started " + activity.getLocalClassName() + ": " + activity.getSupportActionBar().getTitle());
    }
}

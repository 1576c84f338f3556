/*
 * Robolectric tests of notifications, from NotificationStore through MainActivity's badge to
 * NotificationActivity's list. The first test seeds the store, reads the badge, replays the intent
 * from the badge click to build the list screen, taps a row and checks that the badge clears. The
 * second covers the empty screen, the ad banner and the Up button. The third checks the store's
 * ordering and read flags directly.
 */
package tu.santa.biblia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import com.learn.kingjames2.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import tu.santa.biblia.activities.*;
import tu.santa.biblia.data.notification.*;
import tu.santa.biblia.models.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void badgeOpensTheListAndATapMarksReadSoTheBadgeDrops() {
        // The notification is stored before MainActivity is built, because the badge takes its
        // count from the store during setup.
        new NotificationStore(RuntimeEnvironment.getApplication()).addNotification("Psalms-23:1", "The LORD", "");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = main.get().findViewById(R.id.notificationCount);
        assertEquals("1", badge.getText().toString());
        main.get().findViewById(R.id.notificationView).performClick();
        // Robolectric records started activities instead of launching them, so the intent from the
        // badge click is used here to build the screen by hand.
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Idling lets the RecyclerView lay out its rows; until then
        // findViewHolderForAdapterPosition can return null.
        ShadowLooper.idleMainLooper();
        View row = ((RecyclerView) screen.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Psalms-23:1", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("The LORD", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        row.performClick();
        // Pausing and resuming MainActivity makes it count unread notifications again, so the
        // badge now reflects the read mark made by the tap.
        main.pause().resume();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void noNotificationsShowTheEmptyViewAFailedAdHidesTheBannerAndUpGoesHome() {
        NotificationActivity screen = Robolectric.setupActivity(NotificationActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyView).getVisibility());
        ShadowLooper.idleMainLooper();
        // The stub AdView reports its failed load through a post to the main looper, so the banner
        // is GONE only after the idle above.
        assertEquals(View.GONE, screen.findViewById(R.id.adView5).getVisibility());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storeListsNewestFirstAndKeepsUnreadUntilSetRead() {
        NotificationStore store = new NotificationStore(RuntimeEnvironment.getApplication());
        store.addNotification("first", "a", "");
        store.addNotification("second", "b", "");
        ArrayList<Notification> all = store.getNotifications();
        assertEquals("second", all.get(0).getTitle());
        store.setRead(all.get(0).getId(), true);
        assertEquals(1, store.getUnreadNotifications().size());
        assertEquals("first", store.getUnreadNotifications().get(0).getTitle());
        // Passing false makes the notification unread again, so setRead can go both ways and not
        // only from unread to read.
        store.setRead(all.get(0).getId(), false);
        assertEquals(2, store.getUnreadNotifications().size());
    }
}

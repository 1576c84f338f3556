/*
 * Robolectric tests of the main screen: the toolbar and tab setup, the theme color choice that
 * restarts it and repaints other screens, the drawer actions, and the verse notification stored on
 * start. Color picking and preference access reuse the helpers in BookActivityTest, and the
 * notification test reads NotificationStore directly to see what the start stored.
 */
package tu.santa.biblia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.content.*;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.*;
import androidx.drawerlayout.widget.*;
import androidx.viewpager.widget.*;
import com.google.android.material.navigation.*;
import com.google.android.material.tabs.*;
import com.learn.kingjames2.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import tu.santa.biblia.activities.*;
import tu.santa.biblia.data.notification.*;
import tu.santa.biblia.fragments.*;
import tu.santa.biblia.models.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThemedToolbarAndTestamentTabs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With nothing saved, the toolbar and the status bar show the same default color.
        assertEquals(0xFF6A0257, ((ColorDrawable) activity.findViewById(R.id.toolbar_appbar).getBackground()).getColor());
        assertEquals(0xFF6A0257, activity.getWindow().getStatusBarColor());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Old Testament", tabs.getTabAt(0).getText().toString());
        assertEquals("New Testament", tabs.getTabAt(1).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Both tab pages are pager children because a ViewPager keeps its neighboring page
        // attached; child 0 is the first tab.
        ListAdapter old = ((ListView) pager.getChildAt(0)).getAdapter(), nt = ((ListView) pager.getChildAt(1)).getAdapter();
        // The counts 39 and 27 follow from the ranges 1 to 39 and 40 to 66, which start at Genesis
        // and Matthew.
        assertEquals("39 Genesis, 27 Matthew", old.getCount() + " " + old.getItem(0) + ", " + nt.getCount() + " " + nt.getItem(0));
        // On a plain start the unread badge is hidden and the ad view is gone.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.notificationCount).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adViewMain).getVisibility());
    }

    @Test
    public void themeColourIsSavedAndPaintsTheBarsOfMainSearchAndNotifications() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.boton4).performClick();
        BookActivityTest.pickColor(main, 1);
        // The pick is stored under "colort", apart from the book screen's "color" and "color2".
        assertEquals(0xFF1565C0, BookActivityTest.colors().getInt("colort", 0));
        // The main screen restarts to apply the theme, and the next instance is built from its
        // recorded intent.
        assertTrue(main.isFinishing());
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(0xFF1565C0, main.getWindow().getStatusBarColor());
        // The search and notification screens, built fresh, read the same saved color.
        assertEquals(0xFF1565C0, Robolectric.setupActivity(SearchActivity.class).getWindow().getStatusBarColor());
        assertEquals(0xFF1565C0, Robolectric.setupActivity(NotificationActivity.class).getWindow().getStatusBarColor());
    }

    @Test
    public void drawerSwapsScreensOpensRateAndShareAndBackClosesItFirst() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Choosing Notes swaps in NotesFragment, hides the main book area and retitles the bar;
        // idling the looper lets the fragment transaction finish.
        menu.performIdentifierAction(R.id.nav_note, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("Notes", main.getSupportActionBar().getTitle());
        assertEquals(View.GONE, main.findViewById(R.id.ll_main).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof NotesFragment);
        // Choosing the book item restores the title and shows the main area again.
        menu.performIdentifierAction(R.id.nav_book, 0);
        assertEquals("Bible Reader", main.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main).getVisibility());
        // The rate and share items start intents, and share wraps its message in a chooser, which
        // is read back through EXTRA_INTENT.
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=com.learn.kingjames2", shadowOf(main).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.learn.kingjames2",
                share.getStringExtra(Intent.EXTRA_TEXT));
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // With the drawer open, back closes the drawer instead of finishing the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void verseNotificationIsStoredOnceWhenValorIsFalse() {
        SharedPreferences valor = RuntimeEnvironment.getApplication().getSharedPreferences("int_valor", 0);
        // A false "valor" flag lets a start create the verse notification; the first start sets
        // the flag, so the second start must not add another row.
        valor.edit().putBoolean("valor", false).commit();
        Robolectric.setupActivity(MainActivity.class);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ArrayList<Notification> stored = new NotificationStore(main).getNotifications();
        // One stored row after two starts shows that the flag stops a repeat.
        assertEquals(1, stored.size());
        // The title joins book and chapter:verse with a hyphen, unlike getReference, which uses a
        // space.
        assertEquals("Genesis-1:1", stored.get(0).getTitle());
        assertEquals("In the beginning God created the heaven and the earth.", stored.get(0).getContent());
        // The flag stays set after the starts, so later starts skip the notification.
        assertTrue(valor.getBoolean("valor", false));
        // The badge now shows 1, matching the single stored notification.
        assertEquals("1", ((TextView) main.findViewById(R.id.notificationCount)).getText().toString());
    }
}

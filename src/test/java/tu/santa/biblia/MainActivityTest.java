package tu.santa.biblia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.learn.kingjames2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tu.santa.biblia.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThemedToolbarAndTestamentTabs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar_appbar);
        assertEquals(0xFF6A0257, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(0xFF6A0257, activity.getWindow().getStatusBarColor());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Old Testament", tabs.getTabAt(0).getText().toString());
        assertEquals("New Testament", tabs.getTabAt(1).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.notificationCount).getVisibility());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        ListView oldTestament = (ListView) pager.getChildAt(0);
        assertEquals(39, oldTestament.getAdapter().getCount());
        assertEquals("Genesis", oldTestament.getAdapter().getItem(0));
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ListView newTestament = (ListView) pager.getChildAt(1);
        assertEquals(27, newTestament.getAdapter().getCount());
        assertEquals("Matthew", newTestament.getAdapter().getItem(0));
    }
}

/*
 * Robolectric tests of verse search in SearchActivity. The search helper builds the activity, sets
 * the whole-word switch and submits a query through the toolbar's SearchView. It then idles the
 * main looper so that results render, and count and row read them back. The expected numbers come
 * from the verse data bundled with the app.
 */
package tu.santa.biblia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.content.*;
import android.text.*;
import android.text.style.*;
import android.view.*;
import android.widget.*;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.*;
import androidx.viewpager.widget.*;
import com.learn.kingjames2.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import tu.santa.biblia.activities.*;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    static SearchActivity search(String query, boolean wholeWord) {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ((SwitchCompat) activity.findViewById(R.id.sw_filter)).setChecked(wholeWord);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static String count(SearchActivity activity) {
        return ((TextView) activity.findViewById(R.id.count_result)).getText().toString();
    }

    static View row(SearchActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.listSearch)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void submittingAWordShowsTheCountAndTheMatchesMarked() {
        SearchActivity activity = search("light", false);
        assertEquals("6 Coincidencias.", count(activity));
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.listSearch)).getAdapter().getItemCount());
        assertEquals("Genesis 1:3", ((TextView) row(activity, 0).findViewById(android.R.id.text1)).getText().toString());
        Spanned text = (Spanned) ((TextView) row(activity, 0).findViewById(android.R.id.text2)).getText();
        // Genesis 1:3 contains light twice, so two StyleSpans mean every occurrence in the verse
        // is marked, not just the first.
        assertEquals(2, text.getSpans(0, text.length(), StyleSpan.class).length);
    }

    @Test
    public void wholeWordKeepsOnlyWholeWordMatches() {
        // The whole-word switch drops one of the six light matches and both love matches, so hits
        // inside longer words are not counted.
        assertEquals("5 Coincidencias.", count(search("light", true)));
        assertEquals("2 Coincidencias.", count(search("love", false)));
        assertEquals("0 Coincidencias.", count(search("love", true)));
    }

    @Test
    public void tappingAResultOpensTheBookAtItsChapterAndVerse() {
        SearchActivity activity = search("shepherd", false);
        row(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(19, intent.getIntExtra("idBook", 0));
        assertEquals(1, intent.getIntExtra("verseBook", 0));
        assertEquals("Psalms", intent.getStringExtra("nameBook"));
        BookActivity book = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        // Page 22 shows chapter 23 because the pager counts chapters from zero; BookActivity takes
        // its position from the intent during setup.
        assertEquals(22, ((ViewPager) book.findViewById(R.id.viewpager)).getCurrentItem());
    }
}

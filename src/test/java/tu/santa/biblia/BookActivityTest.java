/*
 * Robolectric tests that reach the book screen by tapping the main screen's first book, then check
 * what that screen shows and stores. Helpers open Genesis through the main list, pick a color in
 * the open color dialog, walk the view tree, and follow the restart the screen makes after a
 * setting changes. Settings are read back from the "int_color" preferences that ChapterFragment
 * also reads. Favorites and notes are checked by opening the matching drawer screen on a new main
 * activity.
 */
package tu.santa.biblia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.app.Dialog;
import android.content.*;
import android.graphics.drawable.*;
import android.text.*;
import android.text.style.*;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.*;
import androidx.fragment.app.*;
import androidx.viewpager.widget.*;
import com.google.android.material.navigation.*;
import com.learn.kingjames2.*;
import com.thebluealliance.spectrum.internal.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import tu.santa.biblia.activities.*;

@RunWith(RobolectricTestRunner.class)
public class BookActivityTest {

    static SharedPreferences colors() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("int_color", 0);
    }

    /** Picks the index-th colour of the open Spectrum dialog and confirms it. */
    static void pickColor(FragmentActivity activity, int index) {
        // Runs posted work so the dialog fragment is showing before it is looked up by its tag.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_demo_2")).getDialog();
        // The dialog's swatches are ColorItem views collected in layout order, so the same index
        // picks the same color on every run.
        find(dialog.getWindow().getDecorView(), ColorItem.class, new ArrayList<>()).get(index).performClick();
        // button1 is the dialog's positive button, which confirms the choice.
        dialog.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
    }

    static <T> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        // Depth-first over the children of any ViewGroup, collecting every view of the type in
        // order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    static BookActivity openGenesis() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ListView) ((ViewPager) main.findViewById(R.id.viewPager)).getChildAt(0)).performItemClick(null, 0, 0);
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is built into a real BookActivity here.
        return Robolectric.buildActivity(BookActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static BookActivity reopen(BookActivity book) {
        ShadowLooper.idleMainLooper();
        // A changed setting makes the book screen finish and start again; the new instance is
        // built from the recorded intent so it reads the new values when created.
        assertTrue(book.isFinishing());
        return Robolectric.buildActivity(BookActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
    }

    static ListView page(BookActivity book) {
        ShadowLooper.idleMainLooper();
        // Child 0 of the pager is the first chapter's page, the ListView that ChapterFragment
        // builds.
        return (ListView) ((ViewPager) book.findViewById(R.id.viewpager)).getChildAt(0);
    }

    @Test
    public void tappingGenesisOpensItsChaptersWithTheVerses() {
        BookActivity book = openGenesis();
        assertEquals(50, book.getIntent().getIntExtra("numCaps", 0));
        assertEquals("Genesis", book.getSupportActionBar().getTitle());
        PagerAdapter chapters = ((ViewPager) book.findViewById(R.id.viewpager)).getAdapter();
        // Checks the count and the first title together: 50 chapters, the first one titled "1".
        assertEquals("50 1", chapters.getCount() + " " + chapters.getPageTitle(0));
        ListView verses = page(book);
        // Expects 8 rows for chapter 1 from the bundled data, each shown as "<n> <text>".
        assertEquals(8, verses.getCount());
        assertEquals("1 In the beginning God created the heaven and the earth.", verses.getItemAtPosition(0).toString());
    }

    @Test
    public void backgroundColourIsSavedAndRepaintsTheBook() {
        BookActivity book = openGenesis();
        book.findViewById(R.id.boton1).performClick();
        pickColor(book, 1);
        // The second swatch is stored as an int, and after reopening the pager background has to
        // show the same color.
        assertEquals(0xFFFFF8E1, colors().getInt("color", 0));
        assertEquals("Applied", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFFFFF8E1, ((ColorDrawable) reopen(book).findViewById(R.id.viewpager).getBackground()).getColor());
    }

    @Test
    public void textColourIsSavedAndPaintsTheVerses() {
        BookActivity book = openGenesis();
        book.findViewById(R.id.boton2).performClick();
        pickColor(book, 2);
        assertEquals(0xFF1A237E, colors().getInt("color2", 0));
        Spanned row = (Spanned) page(reopen(book)).getItemAtPosition(0);
        // Offset 2 lies past "1 ", inside the text part of the row, so its span holds the text
        // color and not the section color.
        assertEquals(0xFF1A237E, row.getSpans(2, 3, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void textSizeIsSavedOnTapAndAppliedOnAccept() {
        BookActivity book = openGenesis();
        book.findViewById(R.id.boton3).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping the fifth size saves index 4 at once, before the positive button is pressed to
        // apply it.
        dialog.getListView().performItemClick(null, 4, 4);
        assertEquals(4, colors().getInt("text", 2));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView verses = page(reopen(book));
        TextView row = (TextView) verses.getAdapter().getView(0, null, verses);
        // Index 4 is 26 sp, and getTextSize reports pixels, so the expected value is 26 times
        // scaledDensity.
        assertEquals(26 * book.getResources().getDisplayMetrics().scaledDensity, row.getTextSize(), 0.01);
    }

    /** Long-presses Genesis 1:1 and taps the item-th offer. */
    static void longPress(int item) {
        ListView verses = page(openGenesis());
        // Calls the long-press listener directly for row 0, which is Genesis 1:1.
        verses.getOnItemLongClickListener().onItemLongClick(verses, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void longPressAddsAFavoriteListedInFavorites() {
        longPress(0);
        assertEquals("Genesis 1:1|In the beginning God created the heaven and the earth.", drawerRow(R.id.nav_fav));
    }

    @Test
    public void longPressAddsANoteListedInNotesButNoEmptyNote() {
        // The second note is a single space, which trims to empty and is not saved, so "Creation"
        // has to remain the note.
        for (String note : new String[]{"Creation", " "}) {
            longPress(1);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            find(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText(note);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        assertEquals("Genesis 1:1|Creation", drawerRow(R.id.nav_note));
    }

    static String drawerRow(int item) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        // A single row shows that only Genesis 1:1 was marked in this test.
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Joins both lines with | so one assertion checks both the reference and the detail.
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + "|"
                + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }
}

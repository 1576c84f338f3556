package tu.santa.biblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.learn.kingjames2.R;
import com.thebluealliance.spectrum.internal.ColorItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import tu.santa.biblia.activities.BookActivity;
import tu.santa.biblia.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BookActivityTest {

    static SharedPreferences colors() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("int_color", Context.MODE_PRIVATE);
    }

    /** Picks the index-th colour in the open Spectrum dialog and confirms it. */
    static void pickColor(FragmentActivity activity, int index) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_demo_2")).getDialog();
        find(dialog, ColorItem.class).get(index).performClick();
        dialog.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
    }

    static <T extends View> ArrayList<T> find(Dialog dialog, Class<T> type) {
        ArrayList<T> found = new ArrayList<>();
        ArrayList<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (type.isInstance(view)) {
                found.add(type.cast(view));
            } else if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    views.add(((ViewGroup) view).getChildAt(j));
                }
            }
        }
        return found;
    }

    /** Opens a book from the main screen's Old Testament list, as a user taps it. */
    static BookActivity openFromMain(int position) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView books = (ListView) ((ViewPager) main.findViewById(R.id.viewPager)).getChildAt(0);
        books.performItemClick(books.getChildAt(position), position, position);
        return Robolectric.buildActivity(BookActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static BookActivity reopen(BookActivity book) {
        ShadowLooper.idleMainLooper();
        assertTrue(book.isFinishing());
        Intent restart = shadowOf(book).getNextStartedActivity();
        return Robolectric.buildActivity(BookActivity.class, restart).setup().get();
    }

    static ListView page(BookActivity book) {
        ShadowLooper.idleMainLooper();
        return (ListView) ((ViewPager) book.findViewById(R.id.viewpager)).getChildAt(0);
    }

    @Test
    public void tappingGenesisOpensItsChaptersWithTheVerses() {
        BookActivity book = openFromMain(0);
        Intent intent = book.getIntent();
        assertEquals(1, intent.getIntExtra("idBook", 0));
        assertEquals(50, intent.getIntExtra("numCaps", 0));
        assertEquals("Genesis", book.getSupportActionBar().getTitle());
        ViewPager pager = book.findViewById(R.id.viewpager);
        assertEquals(50, pager.getAdapter().getCount());
        assertEquals("1", pager.getAdapter().getPageTitle(0));
        ListView verses = page(book);
        assertEquals(8, verses.getCount());
        assertEquals("1 In the beginning God created the heaven and the earth.", verses.getItemAtPosition(0).toString());
    }

    @Test
    public void backgroundColourIsSavedAndRepaintsTheBook() {
        BookActivity book = openFromMain(0);
        book.findViewById(R.id.boton1).performClick();
        pickColor(book, 1);
        assertEquals(0xFFFFF8E1, colors().getInt("color", 0));
        assertEquals("Applied", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFFFFF8E1, ((ColorDrawable) reopen(book).findViewById(R.id.viewpager).getBackground()).getColor());
    }

    @Test
    public void textColourIsSavedAndPaintsTheVerses() {
        BookActivity book = openFromMain(0);
        book.findViewById(R.id.boton2).performClick();
        pickColor(book, 2);
        assertEquals(0xFF1A237E, colors().getInt("color2", 0));
        Spanned row = (Spanned) page(reopen(book)).getItemAtPosition(0);
        ForegroundColorSpan[] spans = row.getSpans(0, row.length(), ForegroundColorSpan.class);
        assertEquals(0xFF1A237E, spans[1].getForegroundColor());
    }

    @Test
    public void textSizeIsSavedOnTapAndAppliedOnAccept() {
        BookActivity book = openFromMain(0);
        book.findViewById(R.id.boton3).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 4, 4);
        assertEquals(4, colors().getInt("text", 2));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView verses = page(reopen(book));
        TextView row = (TextView) verses.getAdapter().getView(0, null, verses);
        assertEquals(26 * book.getResources().getDisplayMetrics().scaledDensity, row.getTextSize(), 0.01);
    }

    @Test
    public void longPressAddsFavoriteAndNoteListedInTheDrawerScreens() {
        ListView verses = page(openFromMain(0));
        verses.getOnItemLongClickListener().onItemLongClick(verses, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        for (String note : new String[]{" ", "Creation"}) {
            verses.getOnItemLongClickListener().onItemLongClick(verses, null, 0, 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            AlertDialog noteDialog = (AlertDialog) ShadowDialog.getLatestDialog();
            find(noteDialog, EditText.class).get(0).setText(note);
            noteDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Genesis 1:1|In the beginning God created the heaven and the earth.", drawerRow(main, R.id.nav_fav));
        assertEquals("Genesis 1:1|Creation", drawerRow(main, R.id.nav_note));
    }

    /** Opens a drawer screen and reads its only row as "<line 1>|<line 2>". */
    static String drawerRow(MainActivity main, int item) {
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + "|"
                + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }
}

/*
 * Shows one chapter as a list of verse rows, each starting with its number in the book's section
 * color and going on in the reader's chosen text color and size. Book, chapter, target verse and
 * section color come in as fragment arguments from newInstance. The text color and size index are
 * read from the "int_color" preferences each time the view is built, so a change shows on the next
 * build. A long press opens a menu that marks the verse as a favorite or asks for a note, and both
 * are written straight to BibleDatabase.
 */
package tu.santa.biblia.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import tu.santa.biblia.database.BibleDatabase;
import tu.santa.biblia.models.Verse;

/** A chapter's verses as "<n> <text>" in the reader's colors and size; a long press adds a favorite or note. */
public class ChapterFragment extends Fragment {

    /**
     * Sizes in sp for the saved index 0 to 4; the default index 2 gives 18.
     */
    private static final float[] TEXT_SIZES = {14, 16, 18, 22, 26};

    public static ChapterFragment newInstance(int bookId, int chapter, int verse, int color) {
        Bundle args = new Bundle();
        args.putInt("book", bookId);
        args.putInt("chapter", chapter);
        args.putInt("verse", verse);
        args.putInt("color", color);
        ChapterFragment fragment = new ChapterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        SharedPreferences prefs = requireContext().getSharedPreferences("int_color", Context.MODE_PRIVATE);
        // The stored int is turned into hex for parseColor, so 0xFF1A237E becomes "#FF1A237E" in
        // alpha, red, green, blue order, and a value with exactly six hex digits becomes
        // "#RRGGBB".
        int textColor = Color.parseColor("#" + Integer.toHexString(prefs.getInt("color2", 0x140000)).toUpperCase());
        // The saved index has to be within 0 to 4 to read TEXT_SIZES.
        float textSize = TEXT_SIZES[prefs.getInt("text", 2)];

        ArrayList<Verse> verses = new BibleDatabase(getContext()).getChapter(args.getInt("book"), args.getInt("chapter"));
        ArrayList<CharSequence> rows = new ArrayList<>();
        // Stays 0 when no verse matches, and is used only when the target verse is above 1.
        int selected = 0;
        for (Verse verse : verses) {
            String number = String.valueOf(verse.getVerseNumber());
            SpannableString row = new SpannableString(number + " " + verse.getText());
            // The number takes the section color from the arguments, and the space and text after
            // it take the reader's text color; for verse 12 the spans cover 0 to 2 and 2 to the
            // end.
            row.setSpan(new ForegroundColorSpan(args.getInt("color")), 0, number.length(), 0);
            row.setSpan(new ForegroundColorSpan(textColor), number.length(), row.length(), 0);
            // Keeps the row index of the target verse so the list can open scrolled to it.
            if (verse.getVerseNumber() == args.getInt("verse")) {
                selected = rows.size();
            }
            rows.add(row);
        }

        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The platform row is a TextView, so the size is set on every view handed back,
                // new or recycled; this setTextSize overload takes sp.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextSize(textSize);
                return row;
            }
        });
        // Verse 1 is already at the top, so only a later verse moves the list.
        if (args.getInt("verse") > 1) {
            list.setSelection(selected);
        }
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // Row positions match the verses list because both were filled in the same loop.
            showVerseMenu(verses.get(position));
            return true;
        });
        return list;
    }

    private void showVerseMenu(Verse verse) {
        new AlertDialog.Builder(requireContext())
                .setTitle(verse.getReference())
                .setItems(new CharSequence[]{"Add to favorites", "Add note"}, (dialog, which) -> {
                    if (which == 0) {
                        // Index 0 is the first menu item; any other choice opens the note dialog.
                        new BibleDatabase(getContext()).setFavorite(verse.getId());
                    } else {
                        showNoteDialog(verse);
                    }
                })
                .show();
    }

    private void showNoteDialog(Verse verse) {
        EditText input = new EditText(requireContext());
        new AlertDialog.Builder(requireContext())
                .setTitle("Add note")
                .setView(input)
                .setPositiveButton("Save", (dialog, which) -> {
                    String note = input.getText().toString().trim();
                    // Input that trims to empty is not saved, so an existing note stays; any other
                    // text replaces the verse's note.
                    if (!note.isEmpty()) {
                        new BibleDatabase(getContext()).setNote(verse.getId(), note);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}

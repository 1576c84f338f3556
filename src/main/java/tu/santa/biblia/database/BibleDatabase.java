/*
 * Builds bible.db on first open by running the statements of a raw SQL resource, then serves books
 * and verses from it. Every verse query shares one SELECT that joins each verse to its book's
 * name, and the caller appends its own WHERE and ORDER clause with bound arguments, so every list
 * method returns Verse objects read in the same column order. Favorites and notes are written back
 * into the verses table by verse id, so they live in the same file as the text.
 */
package tu.santa.biblia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.learn.kingjames2.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Pattern;

import tu.santa.biblia.models.Book;
import tu.santa.biblia.models.Verse;

/** The books and verses, made from res/raw/bible.sql; favorites and notes are kept on the verses. */
public class BibleDatabase extends SQLiteOpenHelper {

    /**
     * Ends with a space so a clause can be appended directly; the column order here is the order
     * verses() reads by index.
     */
    private static final String VERSES = "SELECT v.id, v.book, b.name, v.chapter, v.verse, v.text, v.note"
            + " FROM verses v JOIN books b ON b.id = v.book ";

    private final Context context;

    public BibleDatabase(Context context) {
        super(context, "bible.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getResources().openRawResource(R.raw.bible)) {
            // Splits on a semicolon followed by a newline, so each statement in the resource must
            // end its line with ';'. A semicolon inside a line stays part of its statement, and
            // blank pieces, such as the one after the last ';', are skipped.
            for (String statement : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // onCreate cannot declare IOException, so a read failure is rethrown unchecked and
            // opening the database fails with it.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** All books in order, so index = id - 1. */
    public ArrayList<Book> getBooks() {
        ArrayList<Book> books = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT id, name, chapters, divider FROM books ORDER BY id", null);
        while (c.moveToNext()) {
            books.add(new Book(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3)));
        }
        c.close();
        return books;
    }

    public ArrayList<Verse> getVerses() {
        return verses("ORDER BY v.id");
    }

    public ArrayList<Verse> getChapter(int bookId, int chapter) {
        return verses("WHERE v.book = ? AND v.chapter = ? ORDER BY v.verse", String.valueOf(bookId), String.valueOf(chapter));
    }

    /** Verses containing query, ignoring case; with wholeWord only where it stands as a whole word. */
    public ArrayList<Verse> searchVerses(String query, boolean wholeWord) {
        // Percent signs on both sides find the query anywhere in the text, and SQLite's LIKE
        // ignores case only for ASCII letters. The query is bound as an argument, but any % or _
        // inside it still acts as a wildcard.
        ArrayList<Verse> found = verses("WHERE v.text LIKE ? ORDER BY v.id", "%" + query + "%");
        if (wholeWord) {
            // The whole-word pass re-checks the LIKE hits in Java. Pattern.quote makes the query
            // literal and \b requires a word boundary at both ends, so "light" keeps "the light."
            // but drops "lightning".
            Pattern word = Pattern.compile("\\b" + Pattern.quote(query) + "\\b", Pattern.CASE_INSENSITIVE);
            found.removeIf(verse -> !word.matcher(verse.getText()).find());
        }
        return found;
    }

    public ArrayList<Verse> getFavorites() {
        return verses("WHERE v.favourite = 1 ORDER BY v.id");
    }

    public ArrayList<Verse> getNotes() {
        return verses("WHERE v.note IS NOT NULL ORDER BY v.id");
    }

    public void setFavorite(int verseId) {
        // Writes "1" into the verse's favourite column, the value getFavorites filters on.
        update(verseId, "favourite", "1");
    }

    public void setNote(int verseId, String note) {
        // Replaces any earlier note on the verse; once a note is stored, getNotes lists the verse
        // because its note IS NOT NULL.
        update(verseId, "note", note);
    }

    private void update(int verseId, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Both writers come through here with a fixed column name, and the row is matched by the
        // bound verse id.
        getWritableDatabase().update("verses", values, "id = ?", new String[]{String.valueOf(verseId)});
    }

    private ArrayList<Verse> verses(String where, String... args) {
        ArrayList<Verse> verses = new ArrayList<>();
        // The where text follows the shared SELECT and args fill its ? marks in order;
        // getChapter(1, 1) binds book = 1 and chapter = 1 and orders by verse.
        Cursor c = getReadableDatabase().rawQuery(VERSES + where, args);
        while (c.moveToNext()) {
            // Indexes 0 to 6 follow the SELECT columns id, book, name, chapter, verse, text and
            // note; note comes back null where the column is NULL.
            verses.add(new Verse(c.getInt(0), c.getInt(1), c.getString(2), c.getInt(3), c.getInt(4),
                    c.getString(5), c.getString(6)));
        }
        c.close();
        return verses;
    }
}

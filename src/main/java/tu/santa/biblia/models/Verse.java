/*
 * Immutable verse row as returned by the shared query in BibleDatabase, carrying its book's name
 * so a reference can be built without another lookup. id is the verses row id that favorites and
 * notes update, while bookId, chapter and verseNumber locate the verse when the book screen is
 * opened.
 */
package tu.santa.biblia.models;

/** One verse with its book's name; note is null when it has none. */
public class Verse {
    private final int id, bookId, chapter, verseNumber;
    private final String bookName, text, note;

    public Verse(int id, int bookId, String bookName, int chapter, int verseNumber, String text, String note) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapter = chapter;
        this.verseNumber = verseNumber;
        this.text = text;
        this.note = note;
    }

    public int getId() { return id; }
    public int getBookId() { return bookId; }
    public int getChapter() { return chapter; }
    public int getVerseNumber() { return verseNumber; }
    public String getText() { return text; }
    public String getNote() { return note; }

    /** "<book> <chapter>:<verse>", e.g. "John 3:16". */
    public String getReference() { return bookName + " " + chapter + ":" + verseNumber; }
}

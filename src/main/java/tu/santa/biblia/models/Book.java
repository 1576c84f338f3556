/*
 * Immutable holder of one books row as BibleDatabase reads it; BooksFragment.openBook copies all
 * four of its fields into the extras that start the book screen.
 */
package tu.santa.biblia.models;

/** One book: id (1-66), name, chapter count and section (divider, 0-based). */
public class Book {
    private final int id, chapters, divider;
    private final String name;

    public Book(int id, String name, int chapters, int divider) {
        this.id = id;
        this.name = name;
        this.chapters = chapters;
        this.divider = divider;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public int getChapters() { return chapters; }
    public int getDivider() { return divider; }
}

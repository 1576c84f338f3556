package tu.santa.biblia.models;

/**
 * One book of the Bible: its id (1-66), name, chapter count and section (divider, 0-based).
 */
public class Book {

    private final int id;
    private final String name;
    private final int chapters;
    private final int divider;

    public Book(int id, String name, int chapters, int divider) {
        this.id = id;
        this.name = name;
        this.chapters = chapters;
        this.divider = divider;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getChapters() {
        return chapters;
    }

    public int getDivider() {
        return divider;
    }
}

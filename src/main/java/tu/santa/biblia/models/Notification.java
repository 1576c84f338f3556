package tu.santa.biblia.models;

/**
 * A stored notification; read turns true once the user has opened it.
 */
public class Notification {

    private final int id;
    private final String title;
    private final String content;
    private final boolean read;

    public Notification(int id, String title, String content, boolean read) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.read = read;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isRead() {
        return read;
    }
}

/*
 * Immutable row read by NotificationStore that holds only the id, title and content; the id is the
 * value setRead takes to mark it.
 */
package tu.santa.biblia.models;

/** A stored notification. */
public class Notification {
    private final int id;
    private final String title, content;

    public Notification(int id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
}

/*
 * Keeps notifications in a separate SQLite file with one table, inserting new rows as unread and
 * reading them back newest first. Reads build Notification objects from the id, title and content
 * columns only; the data column and the read flag stay in the table. setRead changes the flag by
 * row id, and getUnreadNotifications filters on that flag.
 */
package tu.santa.biblia.data.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import tu.santa.biblia.models.Notification;

/** Notifications kept in their own SQLite database, newest first. */
public class NotificationStore extends SQLiteOpenHelper {

    public NotificationStore(Context context) {
        // Version 1 with an empty onUpgrade, so the schema in onCreate runs only when the file is
        // first created.
        super(context, "notifications.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising, which is why ordering by id DESC returns the newest rows
        // first; read defaults to 0, so an insert is unread without setting it.
        db.execSQL("CREATE TABLE notifications (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT,"
                + " data TEXT, read INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores an unread notification; data is kept with the row. */
    public void addNotification(String title, String content, String data) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("content", content);
        values.put("data", data);
        getWritableDatabase().insert("notifications", null, values);
    }

    public ArrayList<Notification> getNotifications() {
        return query(null);
    }

    public ArrayList<Notification> getUnreadNotifications() {
        return query("read = 0");
    }

    public void setRead(int id, boolean read) {
        ContentValues values = new ContentValues();
        // A boolean put into ContentValues is stored by SQLite as 1 or 0, which matches the read =
        // 0 filter.
        values.put("read", read);
        getWritableDatabase().update("notifications", values, "id = ?", new String[]{String.valueOf(id)});
    }

    private ArrayList<Notification> query(String where) {
        ArrayList<Notification> list = new ArrayList<>();
        // A null where returns every row.
        Cursor c = getReadableDatabase().query("notifications", null, where, null, null, null, "id DESC");
        while (c.moveToNext()) {
            // Indexes 0 to 2 follow the CREATE TABLE column order (id, title, content), because
            // the query asks for all columns.
            list.add(new Notification(c.getInt(0), c.getString(1), c.getString(2)));
        }
        c.close();
        return list;
    }
}

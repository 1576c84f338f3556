/*
 * Binds a list of stored Notification objects to two-line platform rows in a RecyclerView and
 * reports taps through an ItemClickListener given after construction. The adapter keeps the
 * caller's list reference rather than a copy, so the owner changes that list and notifies the
 * adapter itself.
 */
package tu.santa.biblia.adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tu.santa.biblia.listeners.ItemClickListener;
import tu.santa.biblia.models.Notification;

/** Rows of title over content; a tap goes to the ItemClickListener. */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final ArrayList<Notification> notifications;
    /**
     * Not final because it is set through setOnItemClickListener after the adapter is built.
     */
    private ItemClickListener listener;

    public NotificationAdapter(Activity activity, ArrayList<Notification> notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough, since bind finds the two lines by the platform
        // ids text1 and text2.
        return new RecyclerView.ViewHolder(activity.getLayoutInflater()
                .inflate(android.R.layout.simple_list_item_2, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Notification notification = notifications.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(notification.getTitle());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(notification.getContent());
        // The position is read when the tap happens, not when the row is bound, so a row reports
        // its current index after items move; the listener field is also read at tap time.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition(), view));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}

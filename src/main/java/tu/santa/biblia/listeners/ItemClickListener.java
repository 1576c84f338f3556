/*
 * NotificationAdapter calls this from a row's click handler and passes the tapped view too.
 */
package tu.santa.biblia.listeners;

import android.view.View;

/** Called with the adapter position of a tapped row. */
public interface ItemClickListener {
    void onItemClick(int position, View view);
}

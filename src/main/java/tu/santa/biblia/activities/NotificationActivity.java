/*
 * Lists stored notifications in a RecyclerView, marks one read when tapped, shows an empty-state
 * text when there are none, paints the bars with the saved theme color and shows a banner ad.
 * onCreate depends on its order: the list exists before the adapter that holds it, the views exist
 * before notifications are loaded into that same list, and the click listener is attached once the
 * store has been created.
 */
package tu.santa.biblia.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.learn.kingjames2.R;

import java.util.ArrayList;

import tu.santa.biblia.adapters.NotificationAdapter;
import tu.santa.biblia.data.notification.NotificationStore;
import tu.santa.biblia.listeners.ItemClickListener;
import tu.santa.biblia.models.Notification;

public class NotificationActivity extends AppCompatActivity {
    /**
     * The shared "int_color" file, read here only for "colort".
     */
    private SharedPreferences prefs;


    private Activity activity;
    private Context context;
    private NotificationStore notificationStore;
    /**
     * A single list shared with the adapter; it is filled in place and not replaced, so the
     * adapter sees the loaded items.
     */
    private ArrayList<Notification> notifications;
    private NotificationAdapter adapter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private AdView adView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("int_color", MODE_PRIVATE);
        activity = this;
        context = getApplicationContext();

        resetNotifications();
        setupViews();
        loadNotifications();
        setItemClickListener();
        applyThemeColor();

        adView = (AdView) findViewById(R.id.adView5);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up starts MainActivity explicitly and then finishes, rather than only finishing.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void loadNotifications() {
        notificationStore = new NotificationStore(context);

        // Appends everything the store returns to the list the adapter holds; an empty result
        // shows emptyView, otherwise notifyDataSetChanged draws the rows.
        notifications.addAll(notificationStore.getNotifications());
        if (notifications == null || notifications.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void resetNotifications() {
        notifications = new ArrayList<>();
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Marks the tapped item read by its id in the store; the list and rows here are
                // not reloaded, and MainActivity's badge picks up the change on its next onResume.
                notificationStore
                        .setRead(notifications.get(position).getId(), true);
            }
        });
    }

    private void setupViews() {
        setContentView(R.layout.activity_notification);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(R.string.notifications));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (TextView) findViewById(R.id.emptyView);


        // The adapter takes the list made by resetNotifications, which is why that call comes
        // first in onCreate.
        adapter = new NotificationAdapter(activity, notifications);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    public void applyThemeColor() {
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // Same default 0x6a0257 and hex conversion as the main screen, so both screens show the
        // same color.
        int themeColor = prefs.getInt("colort", 0x6a0257);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + Integer.toHexString(themeColor).toUpperCase()));
        }

        toolbar.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(themeColor).toUpperCase()));
    }

}

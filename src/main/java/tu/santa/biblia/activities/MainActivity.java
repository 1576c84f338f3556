/*
 * Runs the main screen: a tab pager, a navigation drawer that swaps the content fragment among
 * home, favorites and notes or starts store rate and share intents, a search entry in the toolbar,
 * a theme color picker, an unread notification badge and a banner ad. onCreate builds the views,
 * may seed one notification from the first verse in the database, then paints the status bar and
 * toolbar from the saved "colort" value. Picking a theme color saves it and restarts the activity
 * so onCreate repaints. onResume refreshes the badge and resumes the ad, while onPause and
 * onDestroy pause and release it.
 */
package tu.santa.biblia.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.learn.kingjames2.R;
import com.thebluealliance.spectrum.SpectrumDialog;

import java.util.ArrayList;

import tu.santa.biblia.adapters.MainPagerAdapter;
import tu.santa.biblia.data.notification.NotificationStore;
import tu.santa.biblia.database.BibleDatabase;
import tu.santa.biblia.fragments.FavoritesFragment;
import tu.santa.biblia.fragments.HomeFragment;
import tu.santa.biblia.fragments.NotesFragment;
import tu.santa.biblia.models.Notification;
import tu.santa.biblia.models.Verse;
import tu.santa.biblia.navigation.Navigator;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    MainPagerAdapter pagerAdapter;
    /**
     * Editor and prefs for "int_color", the same file the book, search and notification screens
     * read "colort" from.
     */
    private SharedPreferences.Editor colorEditor;
    private SharedPreferences colorPrefs;
    /**
     * Holds the "valor" flag in "int_valor", which gates seeding a notification below.
     */
    private SharedPreferences.Editor valorEditor;
    private SharedPreferences valorPrefs;

    @Override
    @SuppressLint("LongLogTag")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        valorPrefs = getSharedPreferences("int_valor", MODE_PRIVATE);
        valorEditor = valorPrefs.edit();

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        colorPrefs = getSharedPreferences("int_color", MODE_PRIVATE);
        colorEditor = colorPrefs.edit();

        // Must run before the seeding block, which builds NotificationStore and BibleDatabase from
        // context.
        initContext();

        activity = this;
        if (getIntent().hasExtra("firebase")) {
            Log.e("yessssactivity", "ok");
        }


        // "valor" defaults to true, so this block runs only when false has been stored in that
        // file; it then writes true, so it runs once per such stored false.
        if (!valorPrefs.getBoolean("valor", true)) {
            Log.e("*************************", "testtesttest");
            notificationStore = new NotificationStore(context);
            BibleDatabase bibleDatabase = new BibleDatabase(context);

            ArrayList<Verse> verses = bibleDatabase.getVerses();
            Log.e("*************************", String.valueOf(verses.size()));
            // The loop body runs once, with i = 0, so only the first verse returned is used, and
            // the list needs at least one entry.
            for (int i = 0; i < 1; i++) {
                Verse verse1 = verses.get(i);
                // Title is book name, dash, chapter, colon, verse: for book id 1, chapter 3, verse
                // 16 it takes the name at index 0 of getBooks() and gives "<name>-3:16", so book
                // ids are treated as 1-based positions in that list. The verse text is the content
                // and the third argument is empty.
                String title = bibleDatabase.getBooks().get(verse1.getBookId() - 1).getName() + "-" + String.valueOf(verse1.getChapter()) + ":" + String.valueOf(verse1.getVerseNumber());
                String content = verse1.getText();
                notificationStore.addNotification(title, content, "");

                Log.e("*************************", verse1.getText());
            }
            valorEditor.putBoolean("valor", true);
            valorEditor.apply();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_appbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the drawer to the toolbar's menu icon; syncState sets the icon to match
        // the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Starts on HomeFragment in the content container, the same fragment the nav_book item
        // selects.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, new HomeFragment());
        ft.commit();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 4 dp to pixels: densityDpi / 160 is the density scale, so at 480 dpi this gives
        // 3 * 4 = 12 px; it is the app bar elevation used for favorites and notes.
        elevation = (metrics.densityDpi / 160f) * 4;
        packageName = getPackageName();

        ImageView b4 = (ImageView) findViewById(R.id.boton4);

        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showThemeColorDialog();

            }
        });

        // The default 0x6a0257 prints as "6a0257" and becomes "#6A0257", an RGB color; a saved
        // value carries an alpha byte and prints as eight hex digits, read as ARGB.
        int themeColor = colorPrefs.getInt("colort", 0x6a0257);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + Integer.toHexString(themeColor).toUpperCase()));
        }

        toolbar.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(themeColor).toUpperCase()));

        // onAdLoaded below makes the ad view visible once an ad arrives.
        adView = (AdView) findViewById(R.id.adViewMain);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initContext() {
        activity = this;
        context = getApplicationContext();
    }

    /**
     * With nothing saved the picker preselects white, while onCreate paints the bars with 0x6a0257
     * in that case. On confirm it saves under "colort" and restarts so onCreate repaints the
     * status bar and toolbar.
     */
    private void showThemeColorDialog() {
        int defaultColor = colorPrefs.getInt("colort", 0xffffff);
        new SpectrumDialog.Builder(getApplicationContext())
                .setColors(R.array.demo_main)
                .setTitle("Select Color from theme")
                .setSelectedColor(defaultColor)
                .setDismissOnColorSelected(false)
                .setOutlineWidth(2)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(boolean positiveResult, int color) {
                        if (positiveResult) {
                            colorEditor.putInt("colort", color);
                            colorEditor.apply();
                            finish();
                            startActivity(getIntent());
                        }

                    }
                }).build().show(getSupportFragmentManager(), "dialog_demo_2");
    }

    /**
     * Builds a fresh NotificationStore, hides the count, and shows it with the number of unread
     * items only when that list is nonempty; three unread items show "3". It runs on each
     * onResume, so items marked read in NotificationActivity are reflected on return, and the
     * click listener is set again each time, replacing the last one.
     */
    public void updateNotificationBadge() {
        notificationStore = new NotificationStore(context);
        RelativeLayout notificationView = (RelativeLayout) findViewById(R.id.notificationView);
        TextView countTv = (TextView) findViewById(R.id.notificationCount);
        countTv.setVisibility(View.INVISIBLE);

        ArrayList<Notification> list = notificationStore.getUnreadNotifications();
        if (list != null && !list.isEmpty()) {

            int unreadCount = list.size();
            if (unreadCount > 0) {
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(String.valueOf(unreadCount));
            } else {
                countTv.setVisibility(View.INVISIBLE);
            }
        }

        notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.getInstance()
                        .openActivity(activity, NotificationActivity.class, false);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item opens SearchActivity; every other item goes to the superclass.
        if (id == R.id.menu_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        // Icon color filters in the drawer are cleared on both pause and resume.
        clearMenuIconTints();
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed here, so it updates after onCreate and after returning from any
        // other screen.
        updateNotificationBadge();
        clearMenuIconTints();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Class fragClz = null;
        Intent intent = null;


        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbar);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_frame);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.ll_main);

        // nav_book shows the main constraint layout, hides the frame and flattens the app bar;
        // favorites and notes do the reverse with a raised app bar. Rate and share start external
        // intents and leave fragClz null.
        switch (id) {
            case R.id.nav_book:
                linearLayout.setVisibility(View.GONE);
                constraintLayout.setVisibility(View.VISIBLE);
                fragClz = HomeFragment.class;
                getSupportActionBar().setTitle(R.string.app_name);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    appbar.setElevation(0);
                }
                break;
            case R.id.nav_fav:
                linearLayout.setVisibility(View.VISIBLE);
                constraintLayout.setVisibility(View.GONE);
                fragClz = FavoritesFragment.class;
                getSupportActionBar().setTitle(R.string.title_fragment_fav);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    appbar.setElevation(elevation);
                }
                break;
            case R.id.nav_note:
                linearLayout.setVisibility(View.VISIBLE);
                constraintLayout.setVisibility(View.GONE);
                fragClz = NotesFragment.class;
                getSupportActionBar().setTitle(R.string.title_fragment_note);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    appbar.setElevation(elevation);
                }
                break;
            case R.id.nav_rate:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                startActivity(intent);
                break;
            case R.id.nav_share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "The Holy Bible");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
                // Wrapping the intent in a chooser makes the system show the app picker for
                // sharing.
                intent = Intent.createChooser(intent, "Share...");
                startActivity(intent);
                break;
        }

        // For rate and share fragClz is null, so the newInstance call throws and the empty catch
        // leaves the current fragment in place; the drawer still closes below. The fragment
        // classes are built through newInstance, which needs an accessible no-argument
        // constructor.
        try {
            Fragment fr = (Fragment) fragClz.newInstance();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content, fr);
            ft.commit();


        } catch (Exception e) {
        }

        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Walks the drawer menu one level deep: for an item with a submenu it clears each sub item's
     * icon filter, otherwise the item's own icon filter.
     */
    private void clearMenuIconTints() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            MenuItem menuItem = navigationView.getMenu().getItem(i);
            if (menuItem.getSubMenu() != null) {
                for (int j = 0; j < menuItem.getSubMenu().size(); j++) {
                    menuItem.getSubMenu().getItem(j).getIcon().clearColorFilter();
                }
            } else {
                menuItem.getIcon().clearColorFilter();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * context
     */
    private Activity activity;
    /**
     * Application context, set in initContext and used to build NotificationStore and
     * BibleDatabase.
     */
    private Context context;

    /**
     * Created again in every badge update and in the seeding block.
     */
    private NotificationStore notificationStore;

    /**
     * Set in onCreate and used to build the store links for rate and share.
     */
    private String packageName;
    /**
     * App bar elevation in pixels computed in onCreate, applied only on API 21 and above.
     */
    private float elevation;

    /**
     * Loaded in onCreate, then paused, resumed and destroyed along with the activity, each behind
     * a null check.
     */
    private AdView adView;

}

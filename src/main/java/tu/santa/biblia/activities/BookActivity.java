/*
 * Shows one book as a swipeable pager of chapters with tabs, colored from a palette picked by the
 * divider index in the launching intent, and lets the reader change background color, text color
 * and text size. onCreate reads the intent extras, writes a small preferences file per chapter,
 * builds the pager at the requested chapter and wires three buttons to the dialogs. Each dialog
 * saves its choice in the "int_color" preferences and then restarts the activity with the same
 * intent, so onCreate runs again and reads every setting afresh.
 */
package tu.santa.biblia.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.learn.kingjames2.R;

import tu.santa.biblia.ColorPalette;
import tu.santa.biblia.adapters.BookPagerAdapter;

public class BookActivity extends AppCompatActivity {

    private int bookId;
    private int chapterCount;
    private int chapter;
    private int verse;
    /**
     * Index into both palette arrays from ColorPalette; it must lie within their length or the
     * color lookups in onCreate throw.
     */
    private int dividerIndex;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private BookPagerAdapter pagerAdapter;
    private SharedPreferences.Editor editor;
    /**
     * Backing file for the reader settings under the keys "color", "color2" and "text"; editor
     * writes into this same file.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        Bundle extras = getIntent().getExtras();

        // "int_color" is also the file where MainActivity keeps the theme color under "colort", so
        // reader settings and theme share one file.
        sharedPreferences = getSharedPreferences("int_color", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        bookId = extras.getInt("idBook");
        chapterCount = extras.getInt("numCaps");
        chapter = extras.getInt("chapterBook");
        verse = extras.getInt("verseBook");
        dividerIndex = extras.getInt("idDivider");

        String[] pagerColors = ColorPalette.getPrimaryColors(this);
        String[] toolbarColors = ColorPalette.getPrimaryDarkColors(this);

        // Writes one preferences file per chapter, named book id, dash, chapter number, and stores
        // that name under "idcap"; for bookId 3 and chapterCount 2 this writes files "3-1" and
        // "3-2". It runs on every start, so the same strings are simply written again.
        for (int i = 1; i <= chapterCount; i++) {

            String chapterId = String.valueOf(bookId) + "-" + String.valueOf(i);
            final SharedPreferences.Editor chapterEditor = getSharedPreferences(chapterId, MODE_PRIVATE).edit();
            chapterEditor.putString("idcap", chapterId);
            chapterEditor.apply();
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Tab strip and toolbar take the primary palette color and the status bar the dark one,
        // both at dividerIndex.
        tabLayout.setBackgroundColor(Color.parseColor(pagerColors[dividerIndex]));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_book);
        toolbar.setBackgroundColor(Color.parseColor(pagerColors[dividerIndex]));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(extras.getString("nameBook"));
        setStatusBarColor(Color.parseColor(toolbarColors[dividerIndex]));

        // The adapter gets the dark palette color and the starting verse along with the book id
        // and chapter count.
        pagerAdapter = new BookPagerAdapter(getSupportFragmentManager(), bookId, chapterCount, verse, Color.parseColor(toolbarColors[dividerIndex]));
        viewPager.setAdapter(pagerAdapter);
        // Chapters in the extras are 1-based while pages are 0-based, so chapter 5 opens page 4.
        viewPager.setCurrentItem(chapter - 1);
        tabLayout.setupWithViewPager(viewPager);

        // With nothing saved, 0xffffff prints as "ffffff" and becomes "#FFFFFF", opaque white; a
        // color saved from the dialog keeps its alpha byte, e.g. 0xFF202020 prints as eight digits
        // and becomes "#FF202020", which Color.parseColor reads as ARGB.
        int numArgb = sharedPreferences.getInt("color", 0xffffff);
        String hexArgb = "#" + Integer.toHexString(numArgb).toUpperCase();
        viewPager.setBackgroundColor(Color.parseColor(hexArgb));

        // b1 opens the background color dialog, b2 the text color dialog and b3 the text size
        // dialog.
        ImageView b1 = (ImageView) findViewById(R.id.boton1);
        ImageView b2 = (ImageView) findViewById(R.id.boton2);
        ImageView b3 = (ImageView) findViewById(R.id.boton3);

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showBackgroundColorDialog();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTextColorDialog();

            }
        });
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTextSizeDialog();

            }
        });
    }

    /**
     * Preselects the saved background color, or white, and on confirm saves it under "color",
     * shows the toast and restarts so onCreate paints the pager with it. With
     * setDismissOnColorSelected(false) tapping a swatch only selects it; the listener acts only
     * when positiveResult is true.
     */
    private void showBackgroundColorDialog() {
        int defaultColor = sharedPreferences.getInt("color", 0xffffff);
        new com.thebluealliance.spectrum.SpectrumDialog.Builder(getApplicationContext())
                .setColors(R.array.demo_colors)
                .setTitle("Select Background Color")
                .setSelectedColor(defaultColor)
                .setDismissOnColorSelected(false)
                .setOutlineWidth(2)
                .setOnColorSelectedListener(new com.thebluealliance.spectrum.SpectrumDialog.OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(boolean positiveResult, int color) {
                        if (positiveResult) {
                            showAppliedToast();
                            editor.putInt("color", color);
                            editor.apply();
                            // finish followed by startActivity(getIntent()) replaces this instance
                            // with a new one carrying the same extras, so it reopens at the
                            // chapter from the original extras, not at the page currently shown.
                            finish();
                            startActivity(getIntent());
                        }

                    }
                }).build().show(getSupportFragmentManager(), "dialog_demo_2");
    }

    /**
     * Same flow as the background dialog, for key "color2" with default 0x140000 and its own color
     * array; this class stores the value but does not read it itself.
     */
    private void showTextColorDialog() {
        int defaultColor2 = sharedPreferences.getInt("color2", 0x140000);
        new com.thebluealliance.spectrum.SpectrumDialog.Builder(getApplicationContext())
                .setColors(R.array.demo_colors2)
                .setTitle("Select Text Color")
                .setSelectedColor(defaultColor2)
                .setDismissOnColorSelected(false)
                .setOutlineWidth(2)
                .setOnColorSelectedListener(new com.thebluealliance.spectrum.SpectrumDialog.OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(boolean positiveResult, int color) {
                        if (positiveResult) {

                            editor.putInt("color2", color);
                            editor.apply();

                            showAppliedToast();
                            finish();
                            startActivity(getIntent());
                        }
                    }
                }).build().show(getSupportFragmentManager(), "dialog_demo_2");
    }

    /**
     * Offers five size labels and saves the chosen index, 0 to 4, under "text"; with nothing
     * saved, index 2, " Large", is preselected.
     */
    private void showTextSizeDialog() {
        int raw = sharedPreferences.getInt("text", 2);
        final CharSequence[] size = {"Small", " Normal", " Large", "Very Large", "Huge"};

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Letter size");
        builder.setIcon(R.drawable.c);

        builder.setSingleChoiceItems(size, raw, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saves on every tap, before any button is pressed, so Cancel closes the dialog
                // without bringing back the earlier size.
                editor.putInt("text", which);
                editor.apply();
            }
        });

        builder.setPositiveButton("To accept", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                // Restarts only on Accept, so the new size shows once the activity is recreated.
                finish();
                showAppliedToast();
                startActivity(getIntent());
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();
    }

    /**
     * Shows a long "Applied" toast; the null check skips the custom background when the toast
     * returns no view to style.
     */
    public void showAppliedToast() {
        Toast toast = Toast.makeText(this, "Applied", Toast.LENGTH_LONG);
        View view = toast.getView();
        if (view != null) view.setBackgroundResource(R.drawable.toast);
        toast.show();
    }

    /**
     * Status bar coloring needs API 21; on older versions this method does nothing.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes, returning to whatever screen launched the book.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}

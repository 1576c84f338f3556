/*
 * Searches verse text: the toolbar SearchView stores each edit in query, and submitting from the
 * keyboard runs a database search with the filter switch's state, shows the match count and
 * replaces the results list. The toolbar, status bar and switch are painted with the saved theme
 * color.
 */
package tu.santa.biblia.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MenuItemCompat;

import com.learn.kingjames2.R;

import java.util.ArrayList;

import tu.santa.biblia.adapters.SearchResultAdapter;
import tu.santa.biblia.database.BibleDatabase;
import tu.santa.biblia.models.Verse;

public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Latest text from onQueryTextChange, read when the query is submitted.
     */
    private String query;

    private TextView countView;
    private RecyclerView resultsView;
    private SwitchCompat filterSwitch;
    private SharedPreferences prefs;

    @Override
    public boolean onQueryTextSubmit(String q) {
        // Uses the field query, last set by onQueryTextChange, not q. Nothing runs when it is empty.
        if (!query.isEmpty()) {
            Log.e("SearchActivity", "onQueryTextSubmit: ");
            BibleDatabase database = new BibleDatabase(this);
            ArrayList<Verse> filteredVerses = null;

            // The switch state is passed as the second search argument on each submit, so toggling
            // it takes effect on the next submit.
            filteredVerses = database.searchVerses(query, filterSwitch.isChecked());

            // The database is opened for each submit and closed once the results are in hand.
            database.close();


            // For 12 matching verses the label reads "12 Coincidencias.".
            countView.setText(filteredVerses.size() + " Coincidencias.");
            countView.setVisibility(View.VISIBLE);

            // A new adapter is built for each submit, given the query along with the results.
            SearchResultAdapter resultAdapter = new SearchResultAdapter(this, filteredVerses, query);
            resultsView.setAdapter(resultAdapter);

        }

        // Returning false lets SearchView also run its default action after this listener.
        return false;

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        query = newText;
        // No search runs while typing; returning false leaves the default behavior to SearchView.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("int_color", MODE_PRIVATE);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int themeColor = prefs.getInt("colort", 0x6a0257);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + Integer.toHexString(themeColor).toUpperCase()));
        }

        toolbar.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(themeColor).toUpperCase()));

        filterSwitch = (SwitchCompat) findViewById(R.id.sw_filter);
        // The switch background uses the same theme color as the toolbar.
        filterSwitch.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(themeColor).toUpperCase()));
        countView = (TextView) findViewById(R.id.count_result);
        resultsView = (RecyclerView) findViewById(R.id.listSearch);
        resultsView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        // Expanded by default so the text field shows at once; with the submit button off, a
        // search starts from the keyboard's action key, and requestFocus puts the cursor in the
        // field.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("Search Specified Word");
        searchView.requestFocus();
        // search_src_text is the AppCompat SearchView's text field, looked up here to make its
        // hint white.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(android.R.color.white));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow only finishes, returning to the screen that opened the search.
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}

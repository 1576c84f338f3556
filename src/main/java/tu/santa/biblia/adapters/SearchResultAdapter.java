/*
 * Shows search hits in a RecyclerView, each row a reference line over the verse text with every
 * occurrence of the query in bold, and opens the book at that verse on tap. The query is
 * lowercased once in the constructor and matched against a lowercased copy of each verse, so
 * highlighting ignores case while spans go on the original text.
 */
package tu.santa.biblia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import tu.santa.biblia.fragments.BooksFragment;
import tu.santa.biblia.models.Verse;

/** Results as "<book> <chapter>:<verse>" over the text, the query in bold; a tap opens the book there. */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<Verse> verses;
    private final String query;

    public SearchResultAdapter(Context context, ArrayList<Verse> verses, String query) {
        this.context = context;
        this.verses = verses;
        // Lowercased with Locale.ROOT, the same locale used on each verse below, so indexes found
        // in the lowercase copy are used directly as span bounds.
        this.query = query.toLowerCase(Locale.ROOT);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Verse verse = verses.get(position);
        SpannableString text = new SpannableString(verse.getText());
        String lower = verse.getText().toLowerCase(Locale.ROOT);
        // Finds non-overlapping matches, because after a hit at i the next search starts at i +
        // query.length(). For query "in" and text "Within in", hits at 4 and 7 are both made bold.
        for (int i = lower.indexOf(query); i >= 0; i = lower.indexOf(query, i + query.length())) {
            text.setSpan(new StyleSpan(Typeface.BOLD), i, i + query.length(), 0);
        }
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(verse.getReference());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(text);
        // The lambda captures this row's verse, so a tap opens that verse's book at its chapter
        // and verse through BooksFragment.openBook.
        holder.itemView.setOnClickListener(view ->
                BooksFragment.openBook(context, verse.getBookId(), verse.getChapter(), verse.getVerseNumber()));
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }
}

package tu.santa.biblia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import tu.santa.biblia.fragments.BooksFragment;
import tu.santa.biblia.models.Verse;

/**
 * Search results as "<book> <chapter>:<verse>" over the verse text, each occurrence of the query marked.
 * A tap opens the book at that chapter and verse.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.Holder> {

    private final Context context;
    private final ArrayList<Verse> verses;
    private final String query;

    public SearchResultAdapter(Context context, ArrayList<Verse> verses, String query) {
        this.context = context;
        this.verses = verses;
        this.query = query.toLowerCase(Locale.ROOT);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Verse verse = verses.get(position);
        SpannableString text = new SpannableString(verse.getText());
        String lower = verse.getText().toLowerCase(Locale.ROOT);
        for (int i = lower.indexOf(query); i >= 0; i = lower.indexOf(query, i + query.length())) {
            text.setSpan(new StyleSpan(Typeface.BOLD), i, i + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new BackgroundColorSpan(0xFFFFEB3B), i, i + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.reference.setText(verse.getReference());
        holder.text.setText(text);
        holder.itemView.setOnClickListener(view ->
                BooksFragment.openBook(context, verse.getBookId(), verse.getChapter(), verse.getVerseNumber()));
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView reference;
        final TextView text;

        Holder(View view) {
            super(view);
            reference = view.findViewById(android.R.id.text1);
            text = view.findViewById(android.R.id.text2);
        }
    }
}

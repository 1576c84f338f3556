/*
 * Lists a contiguous range of books by name and starts the book screen when one is tapped. The
 * range is stored in fragment arguments so it survives recreation; onCreateView loads every book
 * and slices the range out, and the tapped position plus the first id gives the book id. openBook
 * is static and also serves search results, loading the book again by id to fill the extras.
 */
package tu.santa.biblia.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import tu.santa.biblia.activities.BookActivity;
import tu.santa.biblia.database.BibleDatabase;
import tu.santa.biblia.models.Book;

/** The books with ids first to last, by name; a tap opens the book at its first chapter. */
public class BooksFragment extends Fragment {

    public static BooksFragment newInstance(int first, int last) {
        Bundle args = new Bundle();
        args.putInt("first", first);
        args.putInt("last", last);
        BooksFragment fragment = new BooksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Starts BookActivity with the extras it reads, at the given chapter and verse. */
    public static void openBook(Context context, int bookId, int chapter, int verse) {
        // Looks the book up at list index bookId - 1, so bookId 40 reads index 39; every book is
        // loaded for this one lookup.
        Book book = new BibleDatabase(context).getBooks().get(bookId - 1);
        // Chapter and verse come from the caller, while id, chapter count, divider and name come
        // from the loaded book.
        context.startActivity(new Intent(context, BookActivity.class).putExtra("idBook", book.getId())
                .putExtra("numCaps", book.getChapters()).putExtra("chapterBook", chapter).putExtra("verseBook", verse)
                .putExtra("idDivider", book.getDivider()).putExtra("nameBook", book.getName()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> names = new ArrayList<>();
        int first = requireArguments().getInt("first");
        // subList(first - 1, last) turns inclusive 1-based ids into 0-based bounds with an
        // exclusive end; for 40 to 66 it takes indexes 39 to 65, which is 27 books.
        for (Book book : new BibleDatabase(getContext()).getBooks().subList(first - 1, requireArguments().getInt("last"))) {
            names.add(book.getName());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                openBook(getContext(), first + position, 1, 1));
        return list;
    }
}

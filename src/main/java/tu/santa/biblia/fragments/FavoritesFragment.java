/*
 * Lists verses from BibleDatabase as two-line rows, with the reference on top and a detail line
 * below. load and detail are the hooks a subclass overrides to choose which verses and which
 * second line. The list is read once when the view is built, so marks made elsewhere show on the
 * next build.
 */
package tu.santa.biblia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import tu.santa.biblia.database.BibleDatabase;
import tu.santa.biblia.models.Verse;

/** The favorite verses, each as "<book> <chapter>:<verse>" over its text. */
public class FavoritesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<Verse> verses = load(new BibleDatabase(getContext()));
        ListView list = new ListView(getContext());
        // Passing text1 as the field id lets the base adapter find a TextView inside the two-line
        // row; both lines are then overwritten with the reference and the detail.
        list.setAdapter(new ArrayAdapter<Verse>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, verses) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getReference());
                ((TextView) row.findViewById(android.R.id.text2)).setText(detail(getItem(position)));
                return row;
            }
        });
        return list;
    }

    /**
     * Called once from onCreateView with a new BibleDatabase.
     */
    protected ArrayList<Verse> load(BibleDatabase database) {
        return database.getFavorites();
    }

    protected String detail(Verse verse) {
        return verse.getText();
    }
}

/*
 * Reuses the favorites list and its row layout, loading the verses that have a note and showing
 * each note in place of the verse text.
 */
package tu.santa.biblia.fragments;

import java.util.ArrayList;

import tu.santa.biblia.database.BibleDatabase;
import tu.santa.biblia.models.Verse;

/** The verses with a note, each as "<book> <chapter>:<verse>" over the note. */
public class NotesFragment extends FavoritesFragment {

    @Override
    protected ArrayList<Verse> load(BibleDatabase database) {
        return database.getNotes();
    }

    @Override
    protected String detail(Verse verse) {
        return verse.getNote();
    }
}

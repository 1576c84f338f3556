package tu.santa.biblia.fragments;

import androidx.fragment.app.Fragment;

/** The home content behind the testament tabs; it shows nothing of its own. */
public class HomeFragment extends Fragment {
}

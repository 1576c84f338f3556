/*
 * Supplies exactly two fixed pages, each a BooksFragment over a contiguous range of book ids, with
 * matching titles chosen by the same position test.
 */
package tu.santa.biblia.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import tu.santa.biblia.fragments.BooksFragment;

/** The two testament tabs of the main screen, each listing its books (ids 1-39 and 40-66). */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the second range; both bounds are inclusive, because
        // BooksFragment turns them into subList(first - 1, last).
        return position == 0 ? BooksFragment.newInstance(1, 39) : BooksFragment.newInstance(40, 66);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Old Testament" : "New Testament";
    }
}

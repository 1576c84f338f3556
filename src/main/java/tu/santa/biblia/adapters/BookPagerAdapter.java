/*
 * Feeds a ViewPager one ChapterFragment per chapter of a single book, numbering chapters from 1
 * while pager positions start at 0. Every page is built with the same verse and color, so the
 * target verse is passed to each chapter page, not only to the one that opens first.
 */
package tu.santa.biblia.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import tu.santa.biblia.fragments.ChapterFragment;

/** One page a chapter of a book, titled by its number. */
public class BookPagerAdapter extends FragmentStatePagerAdapter {

    private final int bookId;
    private final int chapterCount;
    private final int verse;
    private final int color;

    public BookPagerAdapter(FragmentManager fm, int bookId, int chapterCount, int verse, int color) {
        // The state adapter may drop off-screen pages and rebuild them through getItem, so getItem
        // must hand back a new fragment each time; only the visible page is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.bookId = bookId;
        this.chapterCount = chapterCount;
        this.verse = verse;
        this.color = color;
    }

    @Override
    public Fragment getItem(int position) {
        return ChapterFragment.newInstance(bookId, position + 1, verse, color);
    }

    @Override
    public int getCount() {
        return chapterCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position + 1);
    }
}

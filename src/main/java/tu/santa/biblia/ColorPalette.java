/*
 * Each method reads one string array from the context's resources on every call and returns it
 * unchanged, with nothing cached, so callers index a fresh array by a book's divider.
 */
package tu.santa.biblia;

import android.content.Context;

import com.learn.kingjames2.R;

/** Bar colors ("#RRGGBB") of the book sections, indexed by a book's divider. */
public class ColorPalette {
    public static String[] getPrimaryColors(Context context) {
        return context.getResources().getStringArray(R.array.primary_colors);
    }

    public static String[] getPrimaryDarkColors(Context context) {
        return context.getResources().getStringArray(R.array.primary_dark_colors);
    }
}

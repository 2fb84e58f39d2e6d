/*
 * Walks the intro screen through its buttons. Next moves one page at a time and the dots follow;
 * Next on the last page finishes the activity. Skip finishes it at once from the first page.
 */
package com.lanvilio.fcutter.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvilio.fcutter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void nextWalksThePagesWithTheDotsAndClosesOnTheLast() {
        MainScreen activity = Robolectric.buildActivity(MainScreen.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        LinearLayout dots = activity.findViewById(R.id.layoutBars);
        int[] active = activity.getResources().getIntArray(R.array.dot_on_page_active);
        int[] inactive = activity.getResources().getIntArray(R.array.dot_on_page_not_active);

        // For each of the four pages, the pager must be on that page before the click, with four
        // dots coloured from that page's pair of colours.
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(4, dots.getChildCount());
            for (int dot = 0; dot < 4; dot++) {
                int color = ((TextView) dots.getChildAt(dot)).getCurrentTextColor();
                // Mirrors addBottomDots: both expected colours come from index page, not index
                // dot.
                assertEquals(dot == page ? active[page] : inactive[page], color);
            }
            assertFalse(activity.isFinishing());
            activity.findViewById(R.id.next).performClick();
        }
        // The fourth click comes on page 3, where no further page exists, so it finishes the
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipClosesAtOnce() {
        MainScreen activity = Robolectric.buildActivity(MainScreen.class).setup().get();

        activity.findViewById(R.id.skip).performClick();

        assertTrue(activity.isFinishing());
    }
}

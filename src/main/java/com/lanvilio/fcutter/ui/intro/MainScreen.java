/*
 * Shows the four intro layouts in a ViewPager. Each page is inflated when the pager asks for it
 * and removed when the pager drops it. A row of dots under the pager is rebuilt whenever a page is
 * selected. It is also drawn once for page 0 in onCreate, before any page change has happened. The
 * Next button steps through the pages and finishes the activity on the last one.
 */
package com.lanvilio.fcutter.ui.intro;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvilio.fcutter.BaseActivity;
import com.lanvilio.fcutter.R;

/**
 * The how-to-play pages, with one dot a page below them; Next goes on and closes after the last
 * page, Skip closes at once.
 */
public class MainScreen extends BaseActivity {

    /**
     * The order of this array is the page order, and its length is the page count used by the
     * adapter, the dots and Next.
     */
    private final int[] mLayouts = {R.layout.intro_screen1, R.layout.intro_screen2,
            R.layout.intro_screen3, R.layout.intro_screen4};
    private ViewPager mViewPager;
    private LinearLayout mDotsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);

        mViewPager = findViewById(R.id.view_pager);
        mDotsLayout = findViewById(R.id.layoutBars);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mLayouts.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the inflated view itself, because instantiateItem
                // returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // With attachToRoot false, the page is added explicitly on the next line and can
                // be returned as its own key.
                View page = getLayoutInflater().inflate(mLayouts[position], container, false);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                addBottomDots(position);
            }
        });
        // Draws the dots for the first page; without this call the row stays empty until the user
        // moves to another page.
        addBottomDots(0);

        findViewById(R.id.skip).setOnClickListener(view -> finish());
        findViewById(R.id.next).setOnClickListener(view -> {
            // For example, on page 3 next is 4, which is not below 4, so the activity finishes.
            int next = mViewPager.getCurrentItem() + 1;
            if (next < mLayouts.length) {
                mViewPager.setCurrentItem(next);
            } else {
                finish();
            }
        });
    }

    /**
     * Redraws the dots: the current page's in that page's active colour, the others in its
     * inactive colour.
     */
    private void addBottomDots(int currentPage) {
        // Both arrays are indexed by the current page, so each needs at least one entry per page
        // or the lookup throws.
        int[] colorsActive = getResources().getIntArray(R.array.dot_on_page_active);
        int[] colorsInactive = getResources().getIntArray(R.array.dot_on_page_not_active);
        // Clearing the row first keeps the dot count equal to the page count on every redraw.
        mDotsLayout.removeAllViews();
        for (int i = 0; i < mLayouts.length; i++) {
            TextView dot = new TextView(this);
            dot.setText("\u2022");
            dot.setTextSize(36);
            // Both colours are picked at index currentPage, not i, so the active dot and the
            // inactive dots all use the current page's pair of colours.
            dot.setTextColor(i == currentPage ? colorsActive[currentPage] : colorsInactive[currentPage]);
            mDotsLayout.addView(dot);
        }
    }
}

// Stand-in for the ViewPager dots indicator library: one round dot per page, current one opaque.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class DotsIndicator extends LinearLayout {
    private static final int DOT_COLOR = 0xFF757575;
    private static final float INACTIVE_ALPHA = 0.35f;

    private ViewPager pager;
    private final ViewPager.OnPageChangeListener pageListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    markCurrent(position);
                }
            };

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs go only to LinearLayout, so no dot colour, size or spacing attributes are read,
        // unlike in the library.
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** (Re)builds the dots for the pager's pages and follows its page changes. */
    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(8 * density);
        int margin = Math.round(4 * density);
        for (int i = 0; i < count; i++) {
            GradientDrawable oval = new GradientDrawable();
            oval.setShape(GradientDrawable.OVAL);
            oval.setColor(DOT_COLOR);
            View dot = new View(getContext());
            dot.setBackground(oval);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        markCurrent(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(pageListener);
    }

    private void markCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The current dot differs only by opacity; the library also draws the selected dot
            // wider.
            getChildAt(i).setAlpha(i == position ? 1f : INACTIVE_ALPHA);
        }
    }
}

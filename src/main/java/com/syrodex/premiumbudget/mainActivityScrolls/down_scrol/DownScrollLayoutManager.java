/*
 * Lays children out in a line and rescales each one by its distance from the middle of the list
 * after every scroll and every layout pass. It also calls back to the host when scrolling comes to
 * rest. Only the single-Context constructor sets onSetLinkTitle, by casting the context. That
 * context must implement OnSetLinkTitle; the other two constructors do not set it.
 */
package com.syrodex.premiumbudget.mainActivityScrolls.down_scrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DownScrollLayoutManager extends LinearLayoutManager {
    private final float mShrinkAmount = 0.5f;
    private final float mShrinkDistance = 0.75f;
    TextView recyclerTitleTW;
    public OnSetLinkTitle onSetLinkTitle;

    public DownScrollLayoutManager(Context context) {
        super(context);
        onSetLinkTitle = (OnSetLinkTitle) context;
    }

    public DownScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public DownScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // shrinks children the farther they are from the horizontal center
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);

        float midpoint = getWidth() / 2.f;
        float d0 = 0.f;
        // Scale falls linearly from 1 at the center to 0.5 at 75% of half the width, then stays
        // 0.5. With width 1000, midpoint is 500 and d1 is 375, so a child centered at 687.5 is
        // 187.5 away and gets 1 - 0.5 × 187.5 / 375 = 0.75.
        float d1 = mShrinkDistance * midpoint;
        float s0 = 1.f;
        float s1 = 1.f - mShrinkAmount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidpoint =
                    (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.f;
            float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
            float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state fires the callback, so the title is refreshed once, after a drag or
        // fling settles.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            onSetLinkTitle.setDownLinkTitle();
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // A zero scroll moves nothing but runs the scaling loop, so children are scaled straight
        // after layout instead of staying full size until the first scroll.
        scrollHorizontallyBy(0, recycler, state);
    }

    public interface OnSetLinkTitle {
        void setDownLinkTitle();
    }
}

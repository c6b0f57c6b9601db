/*
 * Draws a row of dot page indicators in a strip reserved below each item of a horizontal
 * RecyclerView. getItemOffsets reserves the strip. onDrawOver then draws one outlined dot per
 * adapter item, spread across the parent's width, and draws a highlight dot over them that slides
 * between dots as the first visible child scrolls. Both draw helpers share one Paint, so each sets
 * its own colour before drawing, and the inactive row is drawn first so the highlight lands on
 * top.
 */
package com.dorrono.ecsdk.ui.utility;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CirclePageIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Density from the system display metrics, used to turn the dp sizes below into pixels.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;

    @ColorInt
    private int colorActive = 0xDE000000;

    @ColorInt
    private int colorInactive = 0x33000000;

    private final int mIndicatorHeight = (int) (DP * 16);

    private final float mIndicatorStrokeWidth = DP * 4;

    private final float mIndicatorItemLength = DP * 4;
    private final float mIndicatorItemPadding = DP * 8;

    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    private final Paint mPaint = new Paint();

    public CirclePageIndicatorDecoration() {

        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom inset, which leaves 16dp of free space under the content for
        // the dots.
        outRect.bottom = mIndicatorHeight;
    }

    private void drawHighlights(Canvas c, float indicatorX, float indicatorPosY, int highlightPosition, float highlightOffset){
        mPaint.setColor(colorActive);

        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        // This is the centre of the dot for the active position. The offset then moves it toward
        // the next dot by a fraction of one dot-plus-gap step; at DP 1 a step is 12px, so progress
        // 0.5 shifts it 6px.
        float highlightStart = indicatorX + itemWidth * highlightPosition;
        if (highlightOffset == 0) {
            c.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength / 2, mPaint);
        } else {
            highlightStart += highlightOffset * (mIndicatorItemLength + mIndicatorItemPadding);
            c.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength / 2, mPaint);
        }
    }

    private void drawInactiveIndicators(Canvas c, float indicatorX, float indicatorPosY, int itemCount){
        mPaint.setColor(colorInactive);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        float start = indicatorX;
        for (int i = 0; i < itemCount; i++) {
            // draw a circle for every item
            c.drawCircle(start,indicatorPosY,mIndicatorItemLength / 2, mPaint);
            start += itemWidth;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDrawOver(c, parent, state);

        final int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        final float totalLength = mIndicatorItemLength * itemCount;

        // Gaps exist only between dots, hence itemCount - 1, and max keeps an empty adapter from
        // giving a negative width. At DP 1 with 3 items the row is 12 + 16 = 28px wide, so on a
        // 300px-wide parent it starts at x 136.
        final float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        final float indicatorTotalWidth = totalLength + paddingBetweenItems;
        final float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        final float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2F;

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);

        // find active page (which should be highlighted)
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        final int activePosition = layoutManager.findFirstVisibleItemPosition();
        // With no visible item, only the inactive dots are drawn.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        final int left = activeChild.getLeft();
        final int width = activeChild.getWidth();
        final int right = activeChild.getRight();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = mInterpolator.getInterpolation(left * -1 / (float) width);

        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress);
    }
}

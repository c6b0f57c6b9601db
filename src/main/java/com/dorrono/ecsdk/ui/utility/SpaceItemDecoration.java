package com.dorrono.ecsdk.ui.utility;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decorator to add space to RecyclerView item placements
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean isVertical;

    /**
     *
     * @param spacing spacing for item
     * @param isVertical are items being laid out vertically
     */
    public SpaceItemDecoration(int spacing, boolean isVertical) {
        this.spacing = spacing;
        this.isVertical = isVertical;
    }

    /**
     * Adds spacing after every item except the last, so the list end gets no trailing gap.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed may give position -1, which still gets spacing.
        int position = parent.getChildAdapterPosition(view);
        // The adapter must be set, or this throws.
        int itemCount = parent.getAdapter().getItemCount();

        if(position != itemCount - 1) {
            if(isVertical) {
                outRect.bottom = spacing;
            } else {
                outRect.right = spacing;
            }
        }
    }
}

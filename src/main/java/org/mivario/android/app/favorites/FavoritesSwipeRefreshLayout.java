/*
 * Adds nothing to SwipeRefreshLayout: both constructors only pass their arguments on, and the
 * two-argument one serves layout inflation.
 */
package org.mivario.android.app.favorites;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh layout around the main panels.
 */
public class FavoritesSwipeRefreshLayout extends SwipeRefreshLayout {

    public FavoritesSwipeRefreshLayout(Context context) {
        super(context);
    }

    public FavoritesSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package org.mivario.android.app.septakey.account.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * The registration steps' pager. Swiping can be turned off so that the steps change only when the
 * screen moves them.
 */
public class RegistrationViewPager extends ViewPager {

    /**
     * Swiping is on until setPagingEnabled(false); setCurrentItem still changes pages either way.
     */
    private boolean pagingEnabled = true;

    public RegistrationViewPager(Context context) {
        super(context);
    }

    public RegistrationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false while paging is disabled leaves the gesture to the page's own views
        // instead of treating it as a swipe.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call is skipped while paging is disabled, so no drag can start.
        return pagingEnabled && super.onTouchEvent(event);
    }

    /**
     * The fragment of the current page; a FragmentPagerAdapter tags each page's fragment with the
     * pager's id and the page's position.
     */
    public Fragment getCurrentFragment(FragmentActivity activity) {
        // Null when the adapter is not a FragmentPagerAdapter or the fragment for this page has
        // not been added yet.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + getId() + ":" + getCurrentItem());
    }
}

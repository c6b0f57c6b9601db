// Stand-in for com.tapadoo.alerter.Alerter (not served at a usable version): a banner laid over the
// top of an activity's window with text, icon and background colour; it hides itself after its
// duration, on a sideways swipe when enabled, or through Alerter.hide().
package com.tapadoo.alerter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class Alerter {

    private static View current;

    private final Activity activity;
    private final LinearLayout banner;
    private final TextView text;
    private final ImageView icon;
    private long duration = 3000;
    private boolean swipeToDismiss;
    private View.OnClickListener onClickListener;

    private Alerter(Activity activity) {
        this.activity = activity;
        banner = new LinearLayout(activity);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);
        icon = new ImageView(activity);
        banner.addView(icon);
        text = new TextView(activity);
        text.setPadding(padding, 0, 0, 0);
        banner.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setText(String text) {
        this.text.setText(text);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        banner.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public Alerter setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        return this;
    }

    public Alerter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        swipeToDismiss = true;
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public void show() {
        hide();
        banner.setOnClickListener(onClickListener);
        if (swipeToDismiss) {
            banner.setOnTouchListener(new View.OnTouchListener() {
                float downX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getRawX() - downX) > v.getWidth() / 3f) {
                        hide();
                        return true;
                    }
                    return false;
                }
            });
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The banner is added here, and removed in hide(), at once with no animation, whereas
        // Alerter slides it in from the top and out again.
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        current = banner;
        final View shown = banner;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (current == shown) {
                hide();
            }
        }, duration);
    }

    public static void hide() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }
}

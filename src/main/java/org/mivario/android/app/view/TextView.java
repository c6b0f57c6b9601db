package org.mivario.android.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

/**
 * The app's text view: a text view whose typeface can be switched by font name.
 */
public class TextView extends AppCompatTextView {

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Switches to the font resource named by the given string (for example "roboto_bold"); an
     * unknown name keeps the current typeface.
     */
    public void setFont(int fontNameResId) {
        Context context = getContext();
        // getIdentifier looks the font up by name at runtime and returns 0 when no font has that
        // name.
        int fontResId = context.getResources().getIdentifier(context.getString(fontNameResId), "font",
                context.getPackageName());
        if (fontResId != 0) {
            Typeface typeface = ResourcesCompat.getFont(context, fontResId);
            // getFont can return null when the font fails to load; the current typeface then
            // stays.
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }
}

package com.dorrono.ecsdk.ui.ui;

/**
 * The pair of colours an event is drawn with: its accent (background) and the text on it.
 */
public class ECUIElementColor {
    /**
     * Both fields are final, so a colour pair never changes after construction.
     */
    public final int bgColor;
    public final int textColor;

    public ECUIElementColor(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }
}

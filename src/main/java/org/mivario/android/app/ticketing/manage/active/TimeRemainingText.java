/*
 * Pairs the text to show for a ticket's remaining time with whether that text should be shown as a
 * warning.
 */
package org.mivario.android.app.ticketing.manage.active;

public class TimeRemainingText {
    public String timeRemainingText;
    public boolean redWarning;
    public TimeRemainingText(String timeRemainingText, boolean redWarning) {
        this.timeRemainingText = timeRemainingText;
        this.redWarning = redWarning;
    }
}

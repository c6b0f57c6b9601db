/*
 * Enumerates four activity kinds; Java enums are already serializable by the language.
 */
package org.mivario.android.app;

import java.io.Serializable;

public enum ActivityClass implements Serializable {
    MAIN,NEXT_TO_ARRIVE,SCHEDULES, TRANSITVIEW
}

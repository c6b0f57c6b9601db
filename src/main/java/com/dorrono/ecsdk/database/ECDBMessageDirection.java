/*
 * Source-retained IntDef for the direction argument of ECDBLoader.loadUnreadMessageCount; values 0
 * to 2 are Out, In and Both, and lint flags other literals.
 */
package com.dorrono.ecsdk.database;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ECDBMessageDirection.Out, ECDBMessageDirection.In, ECDBMessageDirection.Both})
public @interface ECDBMessageDirection {
    int Out = 0;
    int In = 1;
    int Both = 2;
}

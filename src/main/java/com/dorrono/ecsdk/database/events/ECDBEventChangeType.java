/*
 * Int constants 1 to 3 name insert, update and delete. Source retention means the annotation only
 * guides lint checks and is gone at runtime.
 */
package com.dorrono.ecsdk.database.events;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ECDBEventChangeType.Insert, ECDBEventChangeType.Update, ECDBEventChangeType.Delete})

@Retention(RetentionPolicy.SOURCE)
public @interface ECDBEventChangeType {

    int Insert = 1;
    int Update = 2;
    int Delete = 3;
}

/*
 * Source-retained IntDef naming the filters passed as loaderType to ECDBLoader's list loads; with
 * values 1 to 3, lint flags other int literals where the annotation is applied.
 */
package com.dorrono.ecsdk.database;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ECDBListLoaderType.All, ECDBListLoaderType.MyReports, ECDBListLoaderType.Other})
public @interface ECDBListLoaderType {
    int All = 1;
    int MyReports = 2;
    int Other = 3;
}

/*
 * Source-only annotation whose int constants mark the panic outcome passed to the call prompt.
 */
package com.dorrono.ecsdk.ui.utility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ECPanicStatus {
    int FAILED = 0;
    int SUCCESS = 1;
    int SKIPPED = 2;
}

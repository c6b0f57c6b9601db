package org.mivario.mobile.multiplatform;

public final class R {
    private R() {
    }
}

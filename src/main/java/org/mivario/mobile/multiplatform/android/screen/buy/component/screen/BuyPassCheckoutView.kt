package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardPassProduct

/**
 * Formatted again on every read; the result is never stored.
 */
private val KeyCardPassProduct.displayPrice: String
    get() {
        return Utils.getAsCurrencyString(product_price)
    }

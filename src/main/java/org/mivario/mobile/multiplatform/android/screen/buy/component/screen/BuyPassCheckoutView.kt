package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardPassProduct
import org.mivario.mobile.multiplatform.android.util.Utils.getAsCurrencyString

/**
 * Formatted again on every read; the result is never stored.
 */
private val KeyCardPassProduct.displayPrice: String
    get() {
        return product_price.getAsCurrencyString()
    }

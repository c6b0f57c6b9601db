/*
 * Renders the buy screen. First, each run of Content sets the activity's top bar title and route
 * check. Then it fills a padded full-screen column by building a KeyTixColumnContent from the held
 * values and invoking it. The class adds no logic of its own: every purchase, payment and popup
 * state is passed through unchanged. So the MutableState objects are shared with whoever created
 * them, and writes made further down are seen by that caller.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.MivarioKeyProduct
import org.mivario.mobile.multiplatform.model.keytix.PurchaseViewState
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsViewState
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * The nullable product and primary payment method get no null check here; they are forwarded as
 * they are.
 */
internal class BuildUIContent(
    private val mainActivity: MainActivity,
    private val purchaseState: PurchaseViewState,
    private val keyTixProduct: MivarioKeyProduct?,
    private val showUseTempCardFields: MutableState<Boolean>,
    private val count: MutableIntState,
    private val view: BuyKeyTixView,
    private val primaryPaymentMethod: PaymentMethod?,
    private val showProductsErrorPopup: MutableState<Boolean>,
    private val showPaymentErrorPopup: MutableState<Boolean>,
    private val paymentMethodsState: PaymentMethodsViewState,
    private val showPurchaseErrorPopup: MutableState<Boolean>,
    private val showPurchaseSuccessPopup: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        // Placed before the layout, so the title and route check are applied every time Content
        // runs, including recompositions. The title string is looked up by key on each run.
        with(mainActivity) {
            updateTopBar(
                StringResources.getString("buyKeytix"),
                routeCheck = BuyNavigation.Routes.buyKeyTix
            )
        }

        // fillMaxSize comes before background, so the theme's background colour covers the whole
        // area the column is given.
        PaddedColumn.PaddedColumn(Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
            // The argument order must match the parameter list of KeyTixColumnContent, because
            // several parameters share a type.
            with(KeyTixColumnContent(
                purchaseState,
                keyTixProduct,
                showUseTempCardFields,
                count,
                view,
                primaryPaymentMethod,
                showProductsErrorPopup,
                showPaymentErrorPopup,
                paymentMethodsState,
                showPurchaseErrorPopup,
                showPurchaseSuccessPopup,
                mainActivity
            )) { invoke() }

        }
    }
}

/*
 * Renders the checkout column for buying Transit KeyTix: a heading, an order summary with a
 * quantity picker, a payment method section and four popup dialogs. Nothing here holds its own
 * state; the quantity, the temporary-card toggle and each popup flag are MutableState objects
 * passed in by the caller. Reading them during composition redraws this content when they change,
 * and writing them through the handlers built here is seen by the caller as well. The quantity
 * chosen in the summary flows on to the card views and into the success dialog's title.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.QuantityAdjusters
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.MivarioKeyProduct
import org.mivario.mobile.multiplatform.model.keytix.PurchaseViewState
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getAsCurrencyString

/**
 * The parameters are fixed for one instance. purchaseState and paymentMethodsState are plain
 * snapshots, so a new instance is needed to reflect newer view states, while the MutableState
 * parameters stay live across recompositions.
 */
class KeyTixColumnContent(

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

    private val mainActivity: MainActivity
) {
    /**
     * As a member extension on ColumnScope, this is called inside the caller's Column. It emits
     * its children straight into that column, with no wrapping layout of its own.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Spacer(Modifier.height(32.dp))
        Text(
            text = StringResources.getString("checkout"),
            style = MaterialTheme.typography.h2
        )
        Spacer(Modifier.height(32.dp))
        Text(
            text = StringResources.getString("myOrder"),
            style = MaterialTheme.typography.h3
        )
        Spacer(Modifier.height(10.dp))

        // Loading takes precedence even when a product is already present. There is no else
        // branch, so when loading has finished and keyTixProduct is null, the summary area stays
        // empty while the payment section below still renders.
        when {
            purchaseState.products.isLoading -> LoadingScreens.LoadingScreen()
            keyTixProduct != null -> {
                Row(
                    modifier = Modifier
                        .background(MaterialTheme.colors.surface)
                        .clip(shape = RoundedCornerShape(4.dp))
                        .padding(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Only the Column carries a weight. The Row therefore measures the quantity
                    // Box first and gives the Column whatever width is left.
                    Column(
                        modifier = Modifier.weight(5f),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = StringResources.getString("transitKeytix"),
                            style = MaterialTheme.typography.h3
                        )
                        Spacer(Modifier.height(6.dp))
                        // A null description becomes an empty Text, so the spacers around it keep
                        // the card's layout the same.
                        Text(
                            text = keyTixProduct.product_desc ?: "",
                            style = MaterialTheme.typography.body4
                        )
                        Spacer(Modifier.height(6.dp))
                        Row(verticalAlignment = Alignment.Top){
                            Icon(
                                painterResource(R.drawable.ic_route_bus),
                                contentDescription = "Bus",
                                modifier = Modifier.size(20.dp)
                            )
                            Spacer(Modifier.width(6.dp))
                            Icon(
                                painterResource(R.drawable.ic_route_metro),
                                contentDescription = "Metro",
                                modifier = Modifier.size(20.dp)
                            )
                        }
                        Spacer(Modifier.height(6.dp))
                        // price is in hundredths and is converted to a Double before dividing, so
                        // fractions survive. For example, 250 becomes 2.5 before formatting,
                        // whereas integer division would have given 2.
                        Text(
                            text = (keyTixProduct.price.toDouble() / 100).getAsCurrencyString(),
                            style = MaterialTheme.typography.subtitle2,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    // The fixed 120dp height together with the Row's Top alignment keeps the
                    // adjuster's box the same size whatever the length of the text beside it.
                    Box(
                        modifier = Modifier
                            .height(120.dp)
                            .background(MaterialTheme.colors.background),
                        contentAlignment = Alignment.Center
                    ) {
                        // The maximum comes from the purchase view model's current state rather
                        // than from purchaseState, so the cap follows the latest products data.
                        // The CountUpdater handler is remembered so the same instance is reused
                        // across recompositions instead of being rebuilt each time.
                        QuantityAdjusters().QuantityAdjuster(
                            count.intValue,
                            view.purchaseVM.state.getState().value.products.maxTickets,
                            remember { CountUpdater(count) }
                        )
                    }
                }
            }
        }
        Spacer(Modifier.height(32.dp))

        Text(
            text = StringResources.getString("paymentMethod"),
            style = MaterialTheme.typography.h3
        )
        Spacer(Modifier.height(10.dp))
        // The temporary card form replaces the primary card view and never shows alongside it.
        // Each gets a remembered handler over showUseTempCardFields that switches to the other.
        // Both also get the current count, so the payment uses the quantity picked above.
        if (showUseTempCardFields.value) {
            Spacer(Modifier.height(14.dp))
            // Reading showUseTempCardFields.value above subscribes this composable, so toggling it
            // through either handler swaps the two views on the next recomposition.
            view.TempCardView(keyTixProduct, count.intValue, remember {
                HideTempCardFields(showUseTempCardFields)
            })
        } else {
            view.PrimaryCardView(keyTixProduct, count.intValue, primaryPaymentMethod, remember {
                ShowTempCardFields(showUseTempCardFields)
            })
        }
        // imePadding makes this otherwise empty spacer as tall as the on-screen keyboard while it
        // is shown, so the column's end is not hidden beneath it.
        Spacer(Modifier.imePadding())

        // Only the products error and purchase success dialogs get a close action built from
        // mainActivity. The payment and purchase error dialogs rely on PopupDialog's default
        // dismissal.
        PopupDialogs.PopupDialog(
            state = showProductsErrorPopup,
            onClose = NavigateUpAction(mainActivity),
            headerIcon = {
                Icon(Icons.Filled.Warning, contentDescription = null)
            },
            headerText = "Purchase Error",
            descriptionText = StringResources.getString("unableToReachKey")
        )
        // The description is taken from paymentMethodsState at the time this instance was built,
        // so a newer error message only appears once a new instance is made with the updated
        // state.
        PopupDialogs.PopupDialog(
            state = showPaymentErrorPopup,
            headerIcon = {
                Icon(Icons.Filled.Warning, contentDescription = null)
            },
            headerText = "Network Error",
            descriptionText = paymentMethodsState.error
        )
        // Like the payment dialog, this one reads its message from the snapshot held in
        // purchaseState.buy.error, and its visibility is driven only by showPurchaseErrorPopup.
        PopupDialogs.PopupDialog(
            state = showPurchaseErrorPopup,
            headerIcon = {
                Icon(Icons.Filled.Warning, contentDescription = null)
            },
            headerText = "Purchase Error",
            descriptionText = purchaseState.buy.error
        )
        // The verb agrees with the count. A count of 1 gives "1 Transit Key Tix is purchased and
        // ready to use!" and a count of 3 gives "3 Transit Key Tix are purchased and ready to
        // use!". The text is built once so the header and the OK button get the same string.
        val dialogTitle =
            "${count.intValue} Transit Key Tix ${if (count.intValue == 1) "is" else "are"} purchased and ready to use!"
        // The buttons lambda builds a new PopupOkButton each time it runs and invokes it at once
        // with the dialog's receiver and its close callback. Closing the dialog goes through
        // ReturnToKeyTix rather than NavigateUpAction, which the products error dialog uses.
        PopupDialogs.PopupDialog(
            state = showPurchaseSuccessPopup,
            onClose = ReturnToKeyTix(mainActivity = mainActivity),
            headerIcon = {
                Icon(Icons.Filled.CheckCircle, contentDescription = null)
            },
            headerText = dialogTitle,
            descriptionText = "",
            buttons = { close -> PopupOkButton(view, dialogTitle, mainActivity)(this, close) }
        )

    }
}

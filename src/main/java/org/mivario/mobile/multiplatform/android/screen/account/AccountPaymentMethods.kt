/*
 * Shows the saved payment methods on the account screen, using the list and the loading flag from
 * the payment-methods view model held in AccountState. While loading it shows a centred spinner.
 * With an empty list it shows an empty-state column with a primary add button. Otherwise it shows
 * one tappable row per card, which opens the edit flow, followed by an add row. Both add paths log
 * the same analytics event before calling AccountNavigation.addCard, and all three navigation
 * calls pass fromBuy through unchanged.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddCircleOutline
import androidx.compose.material.icons.rounded.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.painterImage
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Keeps no fields of its own; everything drawn comes from AccountState, composition locals and
 * StringResources.
 */
class AccountPaymentMethods : AnalyticsLoggable {

    /**
     * fromBuy is never inspected here; it is only forwarded to AccountNavigation.addCard and
     * editCard, so the add or edit screen receives it.
     */
    @Composable
    fun BuildUI(fromBuy: String) {
        val mContext = LocalContext.current
        // The activity serves two purposes: it updates the top bar and it is the target of every
        // navigation call below.
        val mainActivity: MainActivity = mContext.getMainActivity()
        // Holds the theme's primary colour despite its name; it is used only as the top bar
        // background.
        val secondaryColor = MaterialTheme.colors.primary
        val density = LocalDensity.current
        // Scales the card image sizes with the user's font scale, so at 1.5 the fallback icon is
        // 60×37.5 dp instead of 40×25 dp.
        val fontScale = density.fontScale
        // Runs in the composable body, so it is called again each time BuildUI recomposes, not
        // only when the screen first opens.
        mainActivity.updateTopBar(
            StringResources.getString("paymentMethods"),
            backgroundColor = secondaryColor,
            routeCheck = AccountNavigation.Routes.paymentmethods
        )

        // The list and the loading flag are read through separate getState() calls on the same
        // view model state.
        val paymentMethods = AccountState.paymentMethodsVM.state.getState().value.paymentMethods
        val isLoading = AccountState.paymentMethodsVM.state.getState().value.isLoading

        // The loading flag is checked first, so a non-empty list still shows only the spinner
        // while isLoading is true.
        if (isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingScreens.LoadingScreen()
            }
        } else {
            if (paymentMethods.isEmpty()) {
                // Passes scrollable = false and centres its children horizontally, unlike the list
                // branch, which uses PaddedColumn's defaults.
                PaddedColumn.PaddedColumn(
                    modifier = Modifier.fillMaxSize(),
                    scrollable = false,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(32.dp))

                    Icon(
                        painter = painterResource(id = R.drawable.ic_credit_card),
                        modifier = Modifier
                            .size(48.dp)
                            .align(alignment = Alignment.CenterHorizontally),
                        tint = MaterialTheme.colors.onSurface,
                        contentDescription = null
                    )
                    // One value is shared by the two spacers between the icon and the two texts,
                    // so both gaps change together.
                    val spacing = 14f

                    Spacer(modifier = Modifier.height(spacing.dp))

                    Text(
                        StringResources.getString("noPaymentMethod"),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.subtitle2.bold()
                    )


                    Spacer(modifier = Modifier.height(spacing.dp))

                    Text(
                        StringResources.getString("addPaymentMethodNow"),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.subtitle2
                    )

                    // This weighted spacer takes up whatever height is left in the column, which
                    // pushes the add button and the 20 dp spacer after it to the bottom.
                    Spacer(modifier = Modifier.weight(1f))

                    // Logs PAYMENT_METHOD_ADD_TAP before navigating, the same two steps as the add
                    // row in the non-empty branch.
                    Buttons.PrimaryButton(
                        StringResources.getString("addPaymentMethod"),
                        modifier = Modifier.fillMaxWidth(),
                        icon = rememberVectorPainter(Icons.Rounded.AddCircleOutline),
                        onClick = {
                            logEvent(AnalyticsEvent.PAYMENT_METHOD_ADD_TAP)
                            AccountNavigation.addCard(mainActivity, fromBuy)
                        }
                    )

                    Spacer(modifier = Modifier.height(20.dp))
                }
            } else {
                PaddedColumn.PaddedColumn(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Emits one row per payment method in list order; no key is given, so rows are
                    // matched by position on recomposition.
                    for (paymentMethod in paymentMethods) {
                        // Uses the painterImage extension from ComposeUtils; the same painter is
                        // drawn either as a tinted Icon or as an Image, depending on the flag
                        // below.
                        val paymentMethodImage: Painter =
                            paymentMethod.credit_card_info.painterImage

                        // IntrinsicSize.Min sets the row height from its children, so the inner
                        // Row's fillMaxHeight, and with it the bottom border, spans exactly the
                        // height of the padded image.
                        Row (
                            modifier = Modifier
                                .height(IntrinsicSize.Min)
                                .clickable {
                                    // The card to edit is identified by its card_number string,
                                    // not by its position in the list.
                                    AccountNavigation.editCard(
                                        mainActivity,
                                        paymentMethod.credit_card_info.card_number,
                                        fromBuy
                                    )
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // When imageNotAvailable is true, the painter is drawn as an Icon
                            // tinted with onSurface at 40×25 dp. Otherwise it is drawn untinted as
                            // an Image clipped to 4 dp rounded corners at 40×27 dp, both scaled by
                            // fontScale.
                            if (paymentMethod.credit_card_info.imageNotAvailable) {
                                Icon(
                                    modifier = Modifier
                                        .padding(vertical = 18.dp)
                                        .size(
                                            width = 40.dp * fontScale,
                                            height = 25.dp * fontScale
                                        ),
                                    painter = paymentMethodImage,
                                    tint = MaterialTheme.colors.onSurface,
                                    contentDescription = null
                                )
                            } else {
                                Image(
                                    modifier = Modifier
                                        .padding(vertical = 18.dp)
                                        .clip(RoundedCornerShape(4.dp))
                                        .size(
                                            width = 40.dp * fontScale,
                                            height = 27.dp * fontScale
                                        ),
                                    painter = paymentMethodImage,
                                    contentDescription = null
                                )
                            }

                            // Keeps a fixed 24 dp gap between the image and the bordered part;
                            // this gap does not scale with the font.
                            Spacer(modifier = Modifier.width(24.dp))

                            // The bottom divider is drawn only under this inner Row, so it starts
                            // after the image and the 24 dp gap and does not run under the image.
                            Row(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .drawBorder(
                                        color = MaterialTheme.colors.secondary.setAlpha(
                                            0.15f
                                        ), bottom = 2.dp
                                    ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // substringAfterLast('x') keeps the text after the last 'x', so
                                // "xxxxxxxxxxxx4242" becomes "4242". If the number has no 'x', the
                                // whole string is passed to the "cardNumberView" template.
                                Text(
                                    StringResources.getString(
                                        "cardNumberView",
                                        paymentMethod.credit_card_info.card_number.substringAfterLast('x')
                                    ),
                                    modifier = Modifier.weight(1f),
                                    color = MaterialTheme.colors.onSurface,
                                    style = MaterialTheme.typography.subtitle2.bold()
                                )
                                // A trailing arrow sits at the end of each card row; the weighted
                                // Text before it pushes it to the right edge.
                                Icon(
                                    modifier = Modifier
                                        .size(14.dp),
                                    imageVector = Icons.Rounded.ArrowForwardIos,
                                    tint = MaterialTheme.colors.onSurface,
                                    contentDescription = "select"
                                )
                            }
                        }
                    }

                    // The add row is always placed after the last card row, so adding is possible
                    // from both the empty and the non-empty state.
                    Row (
                        modifier = Modifier
                            .height(IntrinsicSize.Min)
                            .clickable {
                                // Logs the same event as the empty-state button, so analytics
                                // cannot tell the two add entry points apart.
                                logEvent(AnalyticsEvent.PAYMENT_METHOD_ADD_TAP)
                                AccountNavigation.addCard(mainActivity, fromBuy)
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // The 26 dp vertical padding sets this row's height, since the row takes
                        // its height from its tallest child.
                        Icon(
                            painter = rememberVectorPainter(Icons.Rounded.AddCircleOutline),
                            modifier = Modifier
                                .padding(vertical = 26.dp)
                                .size(24.dp),
                            tint = MaterialTheme.colors.onSurface,
                            contentDescription = "add"
                        )
                        Spacer(modifier = Modifier.width(32.dp))
                        // The weighted label takes the remaining width; this row has no trailing
                        // arrow and no bottom border, unlike the card rows.
                        Text(
                            StringResources.getString("addPaymentMethod"),
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle2.bold()
                        )
                    }
                }
            }
        }
    }
}

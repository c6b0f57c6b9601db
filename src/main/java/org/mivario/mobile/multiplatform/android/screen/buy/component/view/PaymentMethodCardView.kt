/*
 * Draws a selectable row for one payment option in the buy flow: either a saved card, shown by its
 * image and display number, or a key card, shown by the blue logo and its travel wallet balance.
 * Both public composables only map their data object onto the private PaymentMethodCard, which
 * lays out the image, the text and an optional check mark. The selected flag and the click handler
 * both come from the caller. The row keeps no state of its own, so the caller must recompose it
 * with a new selected value after onClick.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.painterImage
import org.mivario.mobile.multiplatform.android.util.Utils.getAsCurrencyString

object PaymentMethodCardView {
    @Composable
    fun PaymentMethodView(
        payMethod: PaymentMethod,
        selected: Boolean,
        onClick: () -> Unit,
    ) {
        // Leaves cardBalance null, so the shared layout shows the card number text rather than a
        // balance column, while imageNotAvailable picks between the tinted Icon branch and the
        // plain Image branch.
        PaymentMethodCard(
            cardImage = payMethod.credit_card_info.painterImage,
            cardImageOrIcon = payMethod.credit_card_info.imageNotAvailable,
            cardNumber = payMethod.credit_card_info.cardNumberDisplay,
            selected = selected,
            onClick = onClick,
        )
    }

    @Composable
    fun KeyCardView(
        keyCard: KeyCardObject,
        selected: Boolean,
        insufficientFunds: Boolean? = false,
        onClick: () -> Unit,
    ) {
        // A missing balances object or a missing wallet balance becomes 0.0, so a key card always
        // shows the balance column and never a card number.
        PaymentMethodCard(
            cardImage = painterResource(id = R.drawable.mivario_key_logo_blue),
            cardBalance = keyCard.balances?.travel_wallet_balance ?: 0.0,
            selected = selected,
            insufficientFunds = insufficientFunds,
            onClick = onClick,
        )
    }

    /**
     * Every parameter except selected and onClick has a default, so each caller passes only the
     * fields for its kind of card.
     */
    @Composable
    private fun PaymentMethodCard(
        cardImage: Painter = painterResource(R.drawable.ic_credit_card),
        cardImageOrIcon: Boolean = false,
        cardBalance: Double? = null,
        cardNumber: String? = null,
        selected: Boolean,
        selectedColor: Color = MaterialTheme.colors.secondary,
        insufficientFunds: Boolean? = false,
        onClick: () -> Unit,
    ) {
        // Card image size follows the user's font scale
        val density = LocalDensity.current

        // Because clip comes before clickable, the press ripple stays inside the 4dp rounded
        // corners.
        Row(
            modifier = Modifier
                .background(color = MaterialTheme.colors.surface)
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = 12.dp,
                    vertical = 10.dp,
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When cardImageOrIcon is true, the painter is drawn as an Icon tinted with
                // onSurface; otherwise it is drawn as an Image in its own colours with rounded
                // corners. Both are 40 by 27 dp times the font scale, so at a scale of 1.3 they
                // become 52 by 35.1 dp.
                if (cardImageOrIcon)
                    Icon(
                        painter = cardImage,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(vertical = 18.dp)
                            .size(width = 40.dp * density.fontScale, height = 27.dp * density.fontScale),
                        tint = MaterialTheme.colors.onSurface,
                    )
                else
                    Image(
                        painter = cardImage,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(vertical = 18.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .size(width = 40.dp * density.fontScale, height = 27.dp * density.fontScale)
                    )
                Spacer(modifier = Modifier.width(12.dp))
                // A balance takes priority over a card number when both are given. With neither,
                // only the image and the check mark appear.
                if (cardBalance != null)
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The label and the amount switch from secondary to alertRed only when
                        // insufficientFunds is exactly true; false and null both keep the normal
                        // colour.
                        Text(
                            text = StringResources.getString("keycardBalance"),
                            style = MaterialTheme.typography.body4,
                            color = if (insufficientFunds == true) MaterialTheme.colors.alertRed else MaterialTheme.colors.secondary,
                        )
                        Text(
                            text = cardBalance.getAsCurrencyString(),
                            style = MaterialTheme.typography.body1,
                            color = if (insufficientFunds == true) MaterialTheme.colors.alertRed else MaterialTheme.colors.secondary,
                        )
                        // The warning line sits inside the balance column, so a row showing a card
                        // number can never show it.
                        if (insufficientFunds == true)
                            Text(
                                text = StringResources.getString("insufficientFunds"),
                                style = MaterialTheme.typography.body1,
                                color = MaterialTheme.colors.alertRed,
                            )
                    }
                else if (cardNumber != null)
                    Text(text = cardNumber, style = MaterialTheme.typography.body1)
                // The weighted spacer takes all leftover width and pushes the check mark to the
                // right edge of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The check mark is tinted with selectedColor, which neither caller in this object
                // overrides, so it uses the theme's secondary colour.
                if (selected)
                    Image(
                        painter = painterResource(R.drawable.success_check),
                        contentDescription = "Selected",
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(selectedColor),
                    )
            }
        }
    }
}

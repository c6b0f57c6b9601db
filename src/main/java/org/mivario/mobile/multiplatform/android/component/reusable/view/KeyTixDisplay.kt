/*
 * Renders a KeyTix ticket as Compose UI, either as a horizontal card for an active ticket or as a
 * vertical box chosen by whether the ticket is active. Each active view keeps its own clock state,
 * ticked every second by a coroutine, and subtracts it from deactivationSeconds to get the
 * formatted time left. The QR code is built from formatted_qr_code into a Bitmap in the theme's
 * surface and onSurface colours, and neither active view draws anything when that code is null.
 * The inactive view shares one showPopup state among the activate button, the confirmation dialog
 * and its buttons.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.subtitle3
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import io.github.drasanix.qrcode.QRCode
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.delay
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyTix
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Holds no state of its own; every composable keeps its clock and popup state through remember.
 */
object KeyTixDisplay : AnalyticsLoggable {
    /**
     * Does not check isActive; the whole card is clickable and calls onEnlarge.
     */
    @Composable
    fun HorizontalActiveKTDisplay(
        ticket: KeyTix,
        onEnlarge: () -> Unit,
    ) {
        // Time
        val currentTime = remember { mutableLongStateOf(Instant.now().epochSecond) }
        // Keyed on the ticket, so the loop restarts when the ticket changes and is cancelled when
        // the view leaves composition; each write to currentTime triggers recomposition, which
        // recomputes the time left.
        LaunchedEffect(ticket) {
            while (true) {
                currentTime.longValue = Instant.now().epochSecond // Update time every second
                delay(1000)
            }
        }
        // Null when the ticket has no deactivationSeconds, and negative once that moment has
        // passed; for example, deactivation 1000 and now 940 give 60. Null is formatted as 0.
        val expirationTimeSeconds = ticket.deactivationSeconds?.minus(currentTime.longValue)
        val remainingTicketTime =
            DataUtils.formatRemainingTicketTime(expirationTimeSeconds ?: 0L)

        // QR Code
        val bitmap = ticket.formatted_qr_code?.let {
            // Zero margin and theme colours let the code blend into the card; the cast assumes the
            // platform image is an Android Bitmap.
            QRCode(it).render(
                margin = 0,
                brightColor = MaterialTheme.colors.surface.toArgb(),
                darkColor = MaterialTheme.colors.onSurface.toArgb()
            ).nativeImage() as Bitmap
        }
        // With no QR code, no card is shown at all, not even the text half.
        if (bitmap != null) {
            TicketBoxes.HorizontalTicketBox(
                modifier = Modifier.clickable { onEnlarge() },
                left = {
                    horizontalTicketContent(
                        ticket = ticket,
                        remainingTicketTime = remainingTicketTime
                    )
                },
                right = { horizontalTicketQrContent(bitmap) }
            )
        }
    }

    @Composable
    fun KeyTixDisplay(
        ticket: KeyTix,
        showLoading: Boolean,
        onActivate: (ticketId: Int) -> Unit,
    ) {
        // Only isActive decides the layout; showLoading and onActivate reach only the inactive
        // view.
        if (ticket.isActive) { // Active ticket
            ActiveKTDisplay(ticket)
        } else { // Inactive ticket
            InactiveKTDisplay(ticket, showLoading, onActivate)
        }
    }


    @Composable
    private fun ActiveKTDisplay(
        tix: KeyTix,
    ) {
        // Time
        val currentTime = remember { mutableLongStateOf(Instant.now().epochSecond) }
        LaunchedEffect(tix) {
            while (true) {
                currentTime.longValue = Instant.now().epochSecond // Update time every second
                delay(1000)
            }
        }
        // Total lifetime, with a missing activation treated as 0; for example, activation 1000 and
        // deactivation 2800 give 1800. It is null when deactivationSeconds is null.
        val totalExpirationTimeSeconds =
            tix.deactivationSeconds?.minus((tix.activationSeconds ?: 0L))
        // The raw value, which may be null, is passed along with the string, while the string
        // itself uses the 0 fallback.
        val expirationTimeSeconds = tix.deactivationSeconds?.minus(currentTime.longValue)
        val remainingTicketTime =
            DataUtils.formatRemainingTicketTime(expirationTimeSeconds ?: 0L)

        // QR Code
        val bitmap = tix.formatted_qr_code?.let {
            QRCode(it).render(
                margin = 0,
                brightColor = MaterialTheme.colors.surface.toArgb(),
                darkColor = MaterialTheme.colors.onSurface.toArgb()
            ).nativeImage() as Bitmap
        }

        if (bitmap != null) {
            // KeyTixQrContent returns composable content, which is invoked here inside the top
            // slot.
            TicketBoxes.VerticalTicketBox(
                top = { KeyTixQrContent(bitmap, tix)() },

                bottom = {
                    ActiveKTDisplayContent(
                        expirationTimeLeft = expirationTimeSeconds,
                        expirationTimeLeftFormatted = remainingTicketTime,
                        expirationMaxTime = totalExpirationTimeSeconds
                    )
                }
            )
        }
    }

    private const val EXPIRATION_ALERT_SECONDS = 60 * 21 // 21 minutes

    @Composable
    private fun InactiveKTDisplay(
        tix: KeyTix,
        showLoading: Boolean,
        onActivate: (ticketId: Int) -> Unit,
    ) {
        // A missing endValiditySeconds becomes the epoch start, shown in the device's time zone.
        val ticketDate = Instant.ofEpochSecond(tix.endValiditySeconds ?: 0L)
            .atZone(ZoneId.systemDefault())
            .format(Utils.SIMPLE_DATE_TIME_FORMAT) ?: "9/5/23 • 5:30 AM"

        val context = LocalContext.current
        // Resolved from the Compose context and handed to the activate button.
        val mainActivity = context.getMainActivity()

        // Inactive Ticket Popup dialog
        val showPopup = remember { mutableStateOf(false) }

        // The top slot takes InactiveKTDisplayContent's result directly, while the bottom slot
        // invokes the button's content. The activate lambda drops null quantities, so onActivate
        // only ever receives a value.
        TicketBoxes.VerticalTicketBox(
            modifier = Modifier.fillMaxWidth(),
            top = InactiveKTDisplayContent(
                showLoading = showLoading,
                ticket = tix,
                expireDate = ticketDate
            ),
            bottom = {
                InactiveKTActivateButton(
                    ticket = tix,
                    showSingleTicketActivationPopup = showPopup,
                    mainActivity = mainActivity,
                    activate = { quantity -> quantity?.let(onActivate) }
                )()
            }
        )

        // Inactive ticket popup dialog
        val sure = StringResources.getString("sureToActivateKeytix")
        // The dialog title text also names the alert in the popup buttons' analytics events.
        PopupDialogs.PopupDialog(
            state = showPopup,
            headerText = sure,
            descriptionText = StringResources.getString("onceActivatedItMust"),
            buttons = { close ->
                with(InactiveKTActivationPopupButtons(sure, onActivate, showPopup)) { invoke(close) }
            }
        )
    }

    /** Left half of the horizontal ticket: the ticket summary and the time left. */
    @Composable
    private fun horizontalTicketContent(ticket: KeyTix, remainingTicketTime: String) {
        Column(Modifier.padding(14.dp)) {
            // Reads, for example, "(2) " followed by discount_type and ryder_type, separated by a
            // space.
            Text(
                "(" + ticket.quantity + ") " + ticket.discount_type + " " + ticket.ryder_type,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle3.bold()
            )
            Spacer(Modifier.height(6.dp))
            Text(
                StringResources.getString("expiresIn"),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body4
            )
            // The larger h2 style makes the countdown the dominant line of the card.
            Text(remainingTicketTime, color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.h2)
        }
    }

    /** Right half of the horizontal ticket: the QR code. */
    @Composable
    private fun horizontalTicketQrContent(qrcodeBitmap: Bitmap) {
        // The QR code was rendered with no margin, so this 14dp padding is the only space around
        // the 96dp image.
        Image(
            qrcodeBitmap.asImageBitmap(),
            contentDescription = "qr code",
            modifier = Modifier.padding(14.dp).size(96.dp),
        )
    }
}

/*
 * Builds the app's modal dialogs in Jetpack Compose. Each dialog is shown only while a
 * caller-supplied MutableState<Boolean> is true and is hidden by setting it to false. The general
 * PopupDialog lays out an optional close icon, a centred icon-and-text header, subtext, extra
 * content and a button column. It hands the buttons a close action that logs an analytics event,
 * runs onClose and clears the state. The success, location and alert variants fill in
 * PopupDialog's slots, while BottomPopupDialog and TicketPopupDialog build their own Dialog and
 * Card and clear the state directly without logging. Because the flag is shared Compose state, the
 * caller can reopen a dialog by setting it back to true.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.theme.AlertRed
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyTix
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Holds the dialog composables as a single object; it also implements AnalyticsLoggable, and
 * PopupDialog's close action reports dismissals through logEvent.
 */
object PopupDialogs : AnalyticsLoggable {
    /**
     * Draws the general dialog only while state.value is true, and every slot is optional. A null
     * headerText, descriptionText or subtext drops that text together with its spacer. Passing
     * null for extraContent drops its 16dp spacer, but the default empty lambda keeps the spacer.
     * The buttons slot receives the close action, and the default shows one text button that calls
     * it.
     */
    @Composable
    fun PopupDialog(
        state: MutableState<Boolean> = remember { mutableStateOf(true) },
        showCloseButton: Boolean = true,
        onClose: () -> Unit = { },
        largeWidth: Boolean = false,
        headerIcon: @Composable () -> Unit = { },
        headerText: String? = null,
        descriptionText: String? = null,
        subtext: String? = null,
        extraContent: (@Composable () -> Unit)? = { },
        buttons: @Composable ColumnScope.(() -> Unit) -> Unit = { close ->
            Buttons.TextButton(
                onClick = { close() }, text = StringResources.getString("closeDialog")
            )
        }
    ) {
        // With largeWidth, the platform's default dialog width is turned off, so the card's 85%
        // width fraction below is measured against the full window instead of the narrower
        // default.
        val properties = if (largeWidth) {
            DialogProperties(usePlatformDefaultWidth = false)
        } else {
            DialogProperties()
        }
        val modifier = if (largeWidth) {
            Modifier.fillMaxWidth(0.85f)
        } else {
            Modifier
        }

        // Logs the dismissal, runs onClose and hides the dialog
        fun close() {
            // When headerText is null the event is sent with null parameters; otherwise the
            // parameters pair the header with the fixed "dismiss" label. Every path that closes
            // through here (the close icon, a back press or outside tap, or a button calling the
            // close action) reports the same way.
            logEvent(
                AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
                headerText?.let { AnalyticsEvent.alertviewButtonParams(it, "dismiss") })

            // onClose runs before the flag is cleared, so the caller's handler still sees
            // state.value as true.
            onClose()
            state.value = false
        }

        // Nothing is composed while the flag is false, so the remembered onDismiss lambda is
        // created only once the dialog shows.
        if (state.value) {
            // Keying on onClose, headerText and state keeps one lambda across recompositions and
            // rebuilds it when any value close() captures changes. This way a dismissal never runs
            // a stale handler or logs an old header.
            val onDismiss = remember(onClose, headerText, state) {
                {
                    close()
                }
            }
            Dialog(
                onDismissRequest = onDismiss, properties = properties, content = {
                    Card(
                        modifier = modifier, shape = RoundedCornerShape(20.dp), elevation = 2.dp
                    ) {
                        // 20dp of padding inside the rounded card frames all of the dialog's
                        // content.
                        Column(Modifier.padding(20.dp)) {
                            if (showCloseButton) {
                                Row(
                                    Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top
                                ) {
                                    // The empty weighted column takes all spare width, which
                                    // pushes the 20dp close icon to the right edge of the top row.
                                    Column(Modifier.weight(1f)) {}
                                    Column {
                                        // The close icon goes through the same close action as a
                                        // dismiss request, so it also logs and runs onClose.
                                        IconButton(onClick = {
                                            close()
                                        }, modifier = Modifier.size(20.dp)) {
                                            Icon(
                                                Icons.Default.Close,
                                                modifier = Modifier.size(20.dp),
                                                contentDescription = null,
                                                tint = MaterialTheme.colorScheme.onSurface
                                            )
                                        }
                                    }
                                }
                            }

                            // Icon + Text Header
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The header column centres whatever headerIcon draws. The 16dp
                                // spacer appears only with a title, so an icon-only header has no
                                // gap below it.
                                headerIcon()
                                if (headerText != null) {
                                    Spacer(Modifier.height(16.dp))
                                    Text(
                                        headerText,
                                        color = MaterialTheme.colorScheme.onSurface,
                                        textAlign = TextAlign.Center,
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                                // The description sits 4dp under the title, or directly under the
                                // icon when there is no title.
                                if (descriptionText != null) {
                                    Spacer(Modifier.height(4.dp))
                                    Text(
                                        descriptionText,
                                        color = MaterialTheme.colorScheme.onSurface,
                                        textAlign = TextAlign.Center,
                                        fontSize = 14.sp
                                    )
                                }
                            }

                            // The subtext is start-aligned, unlike the centred header texts above
                            // it.
                            if (subtext != null) {
                                Spacer(Modifier.height(16.dp))
                                Text(
                                    subtext,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    textAlign = TextAlign.Start,
                                    fontSize = 14.sp
                                )
                            }

                            // Only an explicit null skips this block; the default empty lambda
                            // still adds the 16dp gap.
                            if (extraContent != null) {
                                Spacer(Modifier.height(16.dp))
                                extraContent()
                            }

                            // A fixed 16dp gap always separates the content from the buttons.
                            // heightIn(0.dp, Dp.Infinity) sets a zero minimum and no maximum on
                            // the button column.
                            Spacer(Modifier.height(16.dp))
                            Column(
                                modifier = Modifier
                                    .heightIn(0.dp, Dp.Infinity)
                            ) {
                                // The lambda passed to buttons wraps close(), so custom buttons
                                // must call it to get logging, onClose and hiding. A button that
                                // only flips the state skips the first two.
                                buttons { close() }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Shows a success check icon with the description in the extra-content slot at 12sp, instead
     * of as PopupDialog's 14sp description. Because extraContent is always non-null here, its 16dp
     * gap appears even without a description. The outline button ignores the supplied close action
     * and runs closeButtonOnClick, then clears the state, so that tap logs no event. A back press
     * or outside tap still goes through close() and logs.
     */
    @Composable
    fun ShowSuccessDialog(
        state: MutableState<Boolean> = remember { mutableStateOf(true) },
        descriptionText: String? = null,
        closeButtonOnClick: () -> Unit
    ) {
        PopupDialog(
            state = state, headerIcon = {
                Icon(
                    painterResource(R.drawable.success_check),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }, extraContent = {
                if (descriptionText != null) {
                    Text(
                        descriptionText,
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        fontSize = 12.sp
                    )
                }
            }, buttons = { _ ->
                Buttons.PrimaryOutlineButton(
                    onClick = {
                        closeButtonOnClick()
                        state.value = false
                    },
                    text = StringResources.getString("closeDialog")
                )
            })
    }

    /**
     * The label picks the header icon through getLocationIcon. The save button runs
     * saveButtonOnClick, if given, before the close action, so the callback fires while the state
     * is still true. Both save and cancel log through close() using headerText.
     */
    @Composable
    fun SaveLocationDialog(
        state: MutableState<Boolean> = remember { mutableStateOf(true) },
        headerText: String? = null,
        locationLabel: String,
        saveButtonOnClick: (() -> Unit)? = null,
    ) {
        PopupDialog(
            state = state, headerIcon = {
                Icon(
                    painterResource(getLocationIcon(locationLabel)),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp)
                )
            }, headerText = headerText, buttons = { onClose ->
                Column {
                    Buttons.PrimaryButton(
                        onClick = {
                            saveButtonOnClick?.invoke()
                            onClose()
                        }, text = StringResources.getString("saveLocationButtonText")
                    )
                    // Cancel only runs the close action; it never calls saveButtonOnClick.
                    Spacer(Modifier.height(16.dp))
                    Buttons.TextButton(onClick = {
                        onClose()
                    }, text = StringResources.getString("cancelDialog"))
                }
            })
    }

    /**
     * The header is the localized "deleteSaveLocation" string built with the label, or with an
     * empty string when no label is given. It is rebuilt on each recomposition.
     */
    @Composable
    fun ConfirmDeleteLocationDialog(
        state: MutableState<Boolean> = remember { mutableStateOf(true) },
        locationLabel: String? = null,
        deleteButtonClick: (() -> Unit)? = null,
    ) {
        val headerText = StringResources.getString("deleteSaveLocation", locationLabel ?: "")
        PopupDialog(
            state = state, headerIcon = {
                Icon(
                    painterResource(R.drawable.ic_warning_fill),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }, headerText = headerText, buttons = { onClose ->
                Column {
                    // Delete runs the optional callback first and then the close action, which
                    // logs the dismissal against the generated header.
                    Buttons.PrimaryButton(
                        onClick = {
                            deleteButtonClick?.invoke()
                            onClose()
                        }, text = StringResources.getString("deleteLocation")
                    )
                    Spacer(Modifier.height(16.dp))
                    Buttons.TextButton(onClick = {
                        onClose()
                    }, text = StringResources.getString("cancel"))
                }
            })
    }

    /**
     * Stacks three buttons: edit, delete in AlertRed, and cancel. The first two each run their
     * optional callback before the close action; a null callback leaves only the close. The icon
     * uses Color.Unspecified, so the drawable keeps its own colours, whereas SaveLocationDialog's
     * icon is sized 36dp and keeps the default tint.
     */
    @Composable
    fun EditSavedLocationDialog(
        state: MutableState<Boolean> = remember { mutableStateOf(true) },
        headerText: String? = null,
        descriptionText: String? = null,
        locationLabel: String,
        editButtonOnClick: (() -> Unit)? = null,
        deleteButtonClick: (() -> Unit)? = null,
    ) {
        PopupDialog(
            state = state, headerIcon = {
                Icon(
                    painterResource(getLocationIcon(locationLabel)),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }, headerText = headerText, descriptionText = descriptionText, buttons = { onClose ->
                Column {
                    // Editing closes the dialog too, so any follow-up screen must be opened from
                    // editButtonOnClick itself.
                    Buttons.PrimaryButton(
                        onClick = {
                            editButtonOnClick?.invoke()
                            onClose()
                        },
                        text = StringResources.getString("editLocationDialogButtonText")
                    )
                    Spacer(Modifier.height(16.dp))
                    Buttons.PrimaryButton(
                        buttonColor = AlertRed,
                        onClick = {
                            deleteButtonClick?.invoke()
                            onClose()
                        }, text = StringResources.getString("deleteLocation")
                    )
                    Spacer(Modifier.height(16.dp))
                    Buttons.TextButton(
                        onClick = { onClose() },
                        text = StringResources.getString("cancel")
                    )
                }
            })
    }

    /**
     * Compares the label with the localized work and home label strings by exact equality in the
     * current locale. For example, a label equal to the "homeDatabaseLabel" string gives ic_home,
     * while any other text or null falls through to the location pin.
     */
    internal fun getLocationIcon(locationLabel: String?): Int {
        return when (locationLabel) {
            StringResources.getString("workDatabaseLabel") -> R.drawable.ic_briefcase
            StringResources.getString("homeDatabaseLabel") -> R.drawable.ic_home
            else -> R.drawable.ic_location_pin
        }
    }


    /**
     * The alert form of [PopupDialog]: [primaryActionTitle] heads it, [primaryText] tells it, and
     * closing it runs [primaryAction].
     */
    @Composable
    fun PopupDialog(state: MutableState<Boolean>, primaryText: String?, primaryActionTitle: String?, primaryAction: () -> Unit = { }) =
        PopupDialog(state, onClose = primaryAction, headerText = primaryActionTitle, descriptionText = primaryText)

    /**
     * The error form of [PopupDialog]: closing it runs [backFromDialog]; [content] takes the
     * buttons' place and gets the close action.
     */
    @Composable
    fun PopupDialog(
        showError: MutableState<Boolean>,
        backFromDialog: () -> Unit = { },
        headerText: String?,
        infoText: String?,
        content: @Composable ColumnScope.(() -> Unit) -> Unit = { close ->
            Buttons.TextButton(onClick = { close() }, text = StringResources.getString("closeDialog"))
        }
    ) = PopupDialog(showError, onClose = backFromDialog, headerText = headerText, descriptionText = infoText, buttons = content)

    /**
     * Shows caller content in a full-width card with 16dp side padding. Dismiss requests and the
     * close icon both just clear the state, with no logging and no callback.
     */
    @Composable
    fun BottomPopupDialog(
        state: MutableState<Boolean> = remember { mutableStateOf(true) },
        showCloseButton: Boolean = true,
        content: @Composable ColumnScope.() -> Unit = {},
    ) {
        if (state.value) {
            val onDismiss = remember(state) {
                {
                    state.value = false
                }
            }

            // Unlike PopupDialog, no DialogProperties are passed, so the platform's default dialog
            // width still limits the full-width card.
            Dialog(onDismissRequest = onDismiss, content = {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = if (showCloseButton) {
                        // With the close button, all four corners are rounded 8dp; without it,
                        // only the bottom two are rounded and the top edge stays square.
                        RoundedCornerShape(
                            topStart = 8.dp, topEnd = 8.dp, bottomStart = 8.dp, bottomEnd = 8.dp
                        )
                    } else {
                        RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)
                    },
                    elevation = 2.dp
                ) {
                    Column {
                        if (showCloseButton) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Bottom,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // With SpaceBetween, this 8dp spacer holds the left end, which
                                // places the close icon at the right edge.
                                Spacer(Modifier.width(8.dp))
                                IconButton(onClick = { state.value = false }) {
                                    Icon(
                                        Icons.Default.Close,
                                        contentDescription = null,
                                        tint = MaterialTheme.colorScheme.onSurface
                                    )
                                }
                            }
                        }

                        Column(Modifier.padding(horizontal = 16.dp)) {
                            content()
                        }
                    }
                }
            })
        }
    }

    /**
     * Shows one KeyTix as a receipt: its ryder_type as a bold title, a success check image at 65%
     * of the width, the fare, and a close text button. The close row and the button are always
     * shown, and every way out only clears the state.
     */
    @Composable
    fun TicketPopupDialog(
        state: MutableState<Boolean> = remember { mutableStateOf(true) }, ticket: KeyTix
    ) {
        if (state.value) {
            val onDismiss = remember(state) {
                {
                    state.value = false
                }
            }

            Dialog(onDismissRequest = onDismiss, content = {
                Card(
                    modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp)
                ) {
                    Column(Modifier.padding(8.dp)) {
                        Row(Modifier.padding(vertical = 8.dp)) {
                            // The empty weighted column pushes the close icon to the right edge,
                            // as in PopupDialog's header row.
                            Column(Modifier.weight(1f)) {}
                            Column {
                                IconButton(onClick = { state.value = false }) {
                                    Icon(
                                        Icons.Default.Close,
                                        contentDescription = null,
                                        tint = MaterialTheme.colorScheme.onSurface
                                    )
                                }
                            }
                        }


                        Spacer(Modifier.height(20.dp))

                        Column(
                            Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                ticket.ryder_type,
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colorScheme.onSurface,
                                textAlign = TextAlign.Center,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Spacer(Modifier.height(12.dp))
                            Image(
                                painterResource(R.drawable.success_check),
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth(0.65f)
                            )
                            Spacer(Modifier.height(12.dp))
                            // The first $ is a literal character and ${...} interpolates the fare,
                            // so a fare whose string form is 2.75 reads "$2.75".
                            Text(
                                "$${ticket.ticket_fare}",
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colorScheme.onSurface,
                                textAlign = TextAlign.Center,
                                fontSize = 12.sp,
                            )
                            Spacer(Modifier.height(12.dp))
                            // This button and the top icon do the same thing: both set the flag to
                            // false without logging.
                            TextButton(onClick = { state.value = false }) {
                                Text(
                                    StringResources.getString("close"),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = MaterialTheme.colorScheme.primary,
                                    textAlign = TextAlign.Center,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }

                        Spacer(Modifier.height(20.dp))
                    }
                }
            })
        }
    }

}

/*
 * Supplies four Compose previews that draw KeyTixDisplay inside MIVARIOApplicationTheme, each with
 * a different KeyTixActivation. They vary the activation status, the activation instant and, in
 * one case, the layout. This lets the display be checked in several states without running the
 * app.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import kotlin.time.Duration.Companion.days

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun InactiveSingleKeyTixPreview() {
    MIVARIOApplicationTheme {
        // Pairs NOT_ACTIVATED with Instant.DISTANT_PAST, so activatedAt holds a fixed value far
        // before any real time.
        KeyTixDisplay(
            activation = KeyTixActivation(
                activationStatus = KeyTixActivation.ActivationStatus.NOT_ACTIVATED,
                activatedAt = Instant.DISTANT_PAST,
            )
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun InactiveExpiringKeyTixPreview() {
    MIVARIOApplicationTheme {
        // ACTIVATED with a fixed timestamp, so the gap between activation and now grows the later
        // the preview is rendered.
        KeyTixDisplay(
            activation = KeyTixActivation(
                activationStatus = KeyTixActivation.ActivationStatus.ACTIVATED,
                activatedAt = Instant.parse("2023-07-01T00:00:00+00:00"),
            )
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun ActiveKeyTixPreview() {
    MIVARIOApplicationTheme {
        // activatedAt is read from the system clock at render time minus three days, so the
        // activation is always three days old when drawn.
        KeyTixDisplay(
            activation = KeyTixActivation(
                activationStatus = KeyTixActivation.ActivationStatus.ACTIVATED,
                activatedAt = Clock.System.now() - 3.days,
            )
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun ActiveHorizontalKeyTixPreview() {
    MIVARIOApplicationTheme {
        // Same activation as the previous preview, but passes KeyTixDisplayLayout.HORIZONTAL
        // instead of relying on the layout used when none is given.
        KeyTixDisplay(
            layout = KeyTixDisplayLayout.HORIZONTAL,
            activation = KeyTixActivation(
                activationStatus = KeyTixActivation.ActivationStatus.ACTIVATED,
                activatedAt = Clock.System.now() - 3.days,
            )
        )
    }
}

/*
 * Defines the app's light and dark palettes, plus teal variants derived from them. The two public
 * themes choose a palette from the dark-mode flag and pass it to MivarioTheme together with a teal
 * flag. MivarioTheme feeds the same palette to both Material and Material 3, and exposes the teal
 * flag through a composition local that isTeal reads.
 */
package org.mivario.mobile.multiplatform.android.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Two of the listed roles share a colour: background and surface are both PureWhite, and
 * onBackground and onSurface are both OffBlack.
 */
private val LightColorPalette = lightColors(
    primary = MivarioBlue,
    primaryVariant = DarkBlue,
    secondary = BrightBlue,
    secondaryVariant = BrightBlue50,
    background = PureWhite,
    surface = PureWhite,
    error = AlertRed,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = OffBlack,
    onSurface = OffBlack,
)

private val DarkColorPalette = darkColors(
    primary = MivarioBlueDark,
    primaryVariant = DarkBlueDark,
    secondary = BrightBlueTextVariant,
    secondaryVariant = BrightBlueDark,
    background = Color.Black,
    surface = NeutralGray60Dark,
    error = AlertRedDark,
    onPrimary = Color.White,
    onSecondary = Color.Black,
    onBackground = Color.White,
    onSurface = Color.White,
)

/**
 * Only primary, primaryVariant, secondary and secondaryVariant change; every other role is
 * inherited from LightColorPalette.
 */
private val TealLightColorPalette = LightColorPalette.copy(
    primary = BrightTeal50,
    primaryVariant = PrimaryTealDark,
    secondary = BrightTeal50,
    secondaryVariant = BrightTeal20,
)

/**
 * This overrides the same four roles on the dark palette; everything else stays as in
 * DarkColorPalette.
 */
private val TealDarkColorPalette = DarkColorPalette.copy(
    primary = brightTeal50Dark,
    primaryVariant = PrimaryTealDark,
    secondary = primaryTealVariantDark,
    secondaryVariant = BrightTealDark,
)

/** True inside MIVARIOTealTheme (the Key card screens). */
private val LocalIsTeal = staticCompositionLocalOf { false }

/**
 * Outside MIVARIOTealTheme this returns false, because that is the local's default.
 */
@Composable
fun MaterialTheme.isTeal(): Boolean = LocalIsTeal.current

/**
 * The darkTheme default follows the system setting; passing a value forces one palette.
 */
@Composable
fun MIVARIOApplicationTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) = MivarioTheme(if (darkTheme) DarkColorPalette else LightColorPalette, false, content)

/**
 * This has the same dark-mode choice as the application theme, but with the teal palettes and the
 * teal flag set to true.
 */
@Composable
fun MIVARIOTealTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) = MivarioTheme(if (darkTheme) TealDarkColorPalette else TealLightColorPalette, true, content)

/** Material and Material 3 components (both are used) get the same palette and type. */
@Composable
private fun MivarioTheme(colors: Colors, teal: Boolean, content: @Composable () -> Unit) {
    // The Material 3 base scheme is chosen by colors.isLight, and nine roles are copied onto it.
    // Every other Material 3 role keeps that default scheme's value.
    val scheme = (if (colors.isLight) lightColorScheme() else darkColorScheme()).copy(
        primary = colors.primary,
        onPrimary = colors.onPrimary,
        secondary = colors.secondary,
        onSecondary = colors.onSecondary,
        background = colors.background,
        onBackground = colors.onBackground,
        surface = colors.surface,
        onSurface = colors.onSurface,
        error = colors.error,
    )
    // The teal flag is provided outside both themes, so it is readable anywhere in content.
    CompositionLocalProvider(LocalIsTeal provides teal) {
        androidx.compose.material3.MaterialTheme(colorScheme = scheme) {
            // Only the Material theme receives Typography; the Material 3 theme keeps its own
            // default typography.
            MaterialTheme(colors = colors, typography = Typography, content = content)
        }
    }
}

/*
 * Defines the app's fixed color constants and a set of Material Colors extension properties that
 * choose a light or dark variant when they are read. Each property getter passes a pair of colors
 * to the private extraColors, which picks one using the receiver palette's isLight flag. Some
 * pairs use the palette's own secondary color or other extension properties, so their result
 * depends on the palette they are read from. The getters are marked Composable, so they must be
 * read inside composition.
 */
package org.mivario.mobile.multiplatform.android.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Hex literals are ARGB, so the leading FF byte makes each of these colors fully opaque.
 */
val MivarioBlueDark = Color(0xFF152747)
val MivarioBlue = Color(0xFF1F4FA3)
val BrightTeal50 = Color(0xFF3C7877)
val BrightTealDark = Color(0xFF739E9D)
val PrimaryTealDark = Color(0xFF224443)
val OffBlack = Color(0xFF333333)
val DarkBlue = Color(0xFF1F3F7E)
val BrightBlue = Color(0xFF2968D6)
val BrightTeal20 = Color(0xFFF2F8F8)
val BrightBlueTextVariant = Color(0xFF7FA4E6)
val NeutralGray40And60Dark = Color(0xFF8F8F8F) //40 and 60
val NeutralGray60Dark = Color(0xFF191919) //60 Dark
val BrightBlueDark = Color(0xFF2153AB)
val BrightBlue20Dark = Color(0xFF2E2E2E)
val AlertRedDark = Color(0xFFED826E)
val AlertRed = Color(0XFFD82000)
val BrightBlue50 = Color(0xFF94B3EB)
val DarkBlueDark = Color(0xFF0F1B32)

//EXTRAS
val RegionalRail = Color(0XFF4F758B)
val NeutralGray60 = Color(0xFF6F7072)
val NeutralGray60DarkSubtab = Color(0xFFAFAFAF)
val DarkNeutralGray50 = Color(0xFF8F8F90)

val PureWhite = Color(0xFFFFFFFF)
val NeutralGray50 = Color(0xFFAFAFAF)
val NeutralGray40 = Color(0xFFCCCCCC)
val NeutralGray30 = Color(0xFFE5E5E5)
val NeutralGray20 = Color(0xFFF2F2F2)
val NeutralGray20Dark = Color(0xFF595959)
val NeutralGray20Lighter = Color(0xFFB8B8B8)
val RealtimeGreen = Color(0xFF078807)
val RealtimeGreenDark = Color(0xFF51AC51)
val LightPaleBlue10 = Color(0xFFF6F9FE)
val LiteBlue = Color(0xFF99C2FF)
val LightBlueDark = Color(0xFF7FA4E6)
val CountdownOrange = Color(0xFFF15E2F)
val MIVARIORed =  Color(0xFFF14728)

val MIVARIOTealGradientTop = Color(0xFF357372)
/**
 * The three-int constructor takes red, green and blue from 0 to 255 with full alpha, and setAlpha
 * then replaces the alpha with 0.5, giving a half-transparent color.
 */
val MIVARIOTealDarkGradientTop = Color(60,120,119).setAlpha(0.5f)

/**
 * All four channels are 0 to 255, and alpha 255 makes this color fully opaque.
 */
val DarkTextAccent = Color(184, 184, 184, 255)


/**
 * Returns a copy in which only alpha is replaced; red, green, blue and color space come from the
 * receiver, which is left unchanged.
 */
fun Color.setAlpha(alpha: Float): Color {
    return this.copy(alpha = alpha)
}

// Picks the light or dark variant depending on the current palette.
private fun Colors.extraColors(
    lightColor : Color,
    darkColor: Color
): Color{
    // isLight is set when the palette is built, true for lightColors and false for darkColors, so
    // the same property gives different colors in each theme.
    return if(this.isLight) lightColor else darkColor
}


/**
 * The getter is Composable, so it can only be read from composable code; the choice itself is a
 * plain isLight check.
 */
val Colors.brightBlueLightDark: Color
    @Composable
    get() = extraColors(BrightBlue, BrightBlueDark)

val Colors.subheadingText: Color
    @Composable
    get() = extraColors(OffBlack, Color.White)


val Colors.routeIcon: Color
    @Composable
    get() = extraColors(OffBlack, Color.White)
/**
 * Both arguments are the same constant, so this color does not change between light and dark
 * palettes.
 */
val Colors.regionalRail: Color
    @Composable
    get() = extraColors(RegionalRail, RegionalRail)
val Colors.neutralGray60: Color
    @Composable
    get() = extraColors(NeutralGray60, NeutralGray60)
val Colors.neutralGray60subtab: Color
    @Composable
    get() = extraColors(NeutralGray60, NeutralGray60DarkSubtab)
val Colors.neutralGray40: Color
    @Composable
    get() = extraColors(NeutralGray40, NeutralGray40)
val Colors.neutralGray30: Color
    @Composable
    get() = extraColors(NeutralGray30, NeutralGray30)
val Colors.neutralGray20: Color
    @Composable
    get() = extraColors(NeutralGray20, NeutralGray20)
val Colors.realtimeGreen: Color
    @Composable
    get() = extraColors(RealtimeGreen, RealtimeGreenDark)
val Colors.alertRed: Color
    @Composable
    get() = extraColors(AlertRed, AlertRedDark)
val Colors.countdownOrange: Color
    @Composable
    get() = extraColors(CountdownOrange, CountdownOrange)
val Colors.accent: Color
    @Composable
    get() = extraColors(MIVARIORed, MIVARIORed)
val Colors.helpIconColor: Color
    @Composable
    get() = extraColors(BrightBlue, BrightBlueTextVariant)
val Colors.buttonColor: Color
    /**
     * In a light palette this returns whatever secondary color the receiver palette was built
     * with; in a dark palette it ignores secondary and returns BrightBlueDark.
     */
    @Composable
    get() = extraColors(secondary, BrightBlueDark)
val Colors.tealButtonColor: Color
    @Composable
    get() = extraColors(secondary, BrightTeal50)
val Colors.tealButtonColorSecondary: Color
    @Composable
    get() = extraColors(secondary, BrightTealDark)
val Colors.stationHeaderColor: Color
    @Composable
    get() = extraColors(BrightBlue20Dark,Color.Black)

val Colors.IconColor: Color
    @Composable
    get() = extraColors(OffBlack, NeutralGray40And60Dark)

val Colors.MarkerColor: Color
    @Composable
    get() = extraColors(OffBlack, NeutralGray20)

val Colors.MarkerForeground: Color
    @Composable
    get() = extraColors(Color.White, Color.Black)

val Colors.CardGradient : Color
    @Composable
    get() = extraColors(MIVARIOTealGradientTop,MIVARIOTealDarkGradientTop)

val Colors.ExpiresAlertColor : Color
    @Composable
    get() = extraColors(AlertRed,AlertRedDark)

val Colors.ToggleSelectedTextColor : Color
    @Composable
    get() = extraColors(Color.White,BrightBlue20Dark)

val Colors.ProductDetailBackground: Color
    @Composable
    get() = extraColors(Color.White, BrightBlue20Dark)

/**
 * neutralGray40 and neutralGray60 are the extension properties above, and each is constant, so a
 * light palette gives NeutralGray40 and a dark one gives NeutralGray60.
 */
val Colors.GrayColor: Color
    @Composable
    get() = extraColors(neutralGray40, neutralGray60)
/**
 * Uses the same pair as GrayColor in reverse order: light gives NeutralGray60 and dark gives
 * NeutralGray40.
 */
val Colors.GrayTextColor: Color
    @Composable
    get() = extraColors(neutralGray60, neutralGray40)

/**
 * The light branch goes through the neutralGray60 property, so it resolves to NeutralGray60.
 */
val Colors.NeutralGray60Tab: Color
    @Composable
    get() = extraColors(neutralGray60, NeutralGray40And60Dark)
val Colors.GrayBackgroundColor: Color
    @Composable
    get() = extraColors(neutralGray20, NeutralGray20Dark)
val Colors.LinkColor: Color
    @Composable
    get() = extraColors(MivarioBlue, BrightBlueTextVariant)
val Colors.TextFieldEyebrow: Color
    @Composable
    get() = extraColors(NeutralGray20, NeutralGray20Lighter)

val Colors.DisabledGray: Color
    @Composable
    get() = extraColors(NeutralGray50, DarkNeutralGray50)

val Colors.PureWhiteConstant: Color
    @Composable
    get() = extraColors(PureWhite, PureWhite)

val Colors.LightBlue: Color
    @Composable
    get() = extraColors(
        LiteBlue,
        LightBlueDark
    )

/**
 * Lowercase hex works the same as uppercase, and the ff alpha makes these colors opaque; they are
 * plain constants with no light or dark selection of their own.
 */
val primaryTealVariantDark = Color(0xff639392)

val brightTeal50Dark = Color(0xff30605f)
val lightPaleBlue20 = Color(0xffedf3fc)

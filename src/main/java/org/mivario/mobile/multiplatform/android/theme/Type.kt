/*
 * Bundles Roboto from the app's font resources and builds the Material Typography from it. It also
 * adds four extension styles on Typography for sizes below the standard ones.
 */
package org.mivario.mobile.multiplatform.android.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.mivario.mobile.multiplatform.android.R

/**
 * When a text style asks for a weight and style, Compose picks the matching resource from this
 * list. For example, Bold with Italic selects roboto_bolditalic.
 */
val Roboto = FontFamily(
    Font(R.font.roboto_thin, FontWeight.Thin),
    Font(R.font.roboto_thinitalic, FontWeight.Thin, FontStyle.Italic),
    Font(R.font.roboto_light, FontWeight.Light),
    Font(R.font.roboto_lightitalic, FontWeight.Light, FontStyle.Italic),
    Font(R.font.roboto_regular, FontWeight.Normal),
    Font(R.font.roboto_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.roboto_medium, FontWeight.Medium),
    Font(R.font.roboto_mediumitalic, FontWeight.Medium, FontStyle.Italic),
    Font(R.font.roboto_bold, FontWeight.Bold),
    Font(R.font.roboto_bolditalic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.roboto_black, FontWeight.Black),
    Font(R.font.roboto_blackitalic, FontWeight.Black, FontStyle.Italic),
)

/**
 * Styles not listed here keep Material's defaults, and they also get Roboto through
 * defaultFontFamily.
 */
val Typography = Typography(
    defaultFontFamily = Roboto,
    h1 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 28.sp),
    h2 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 22.sp),
    h3 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 18.sp),
    subtitle1 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 16.sp),
    subtitle2 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 14.sp),
    body1 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp),
    body2 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp),
)

// The app's two extra sizes of each style, below the Material ones.
val Typography.subtitle3: TextStyle
    get() = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Medium, fontSize = 12.sp)

/**
 * This getter builds a fresh style on each read and ignores the receiver's values, so changing a
 * Typography's body2 does not affect body3.
 */
val Typography.body3: TextStyle
    get() = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Normal, fontSize = 12.sp)

/**
 * body4 and caption2 produce equal styles: Roboto, Normal weight, 10.sp.
 */
val Typography.body4: TextStyle
    get() = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Normal, fontSize = 10.sp)

val Typography.caption2: TextStyle
    get() = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Normal, fontSize = 10.sp)

package io.github.drasanix.qrcode

import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder
import io.github.drasanix.qrcode.render.QRCodeGraphics
import io.github.drasanix.qrcode.render.QRCodeGraphicsFactory

/**
 * A QR code of [data]: the rest of the QR-code library piece the KeyTix display draws with. ZXing
 * encodes the modules; [render] paints each one as a square cell.
 */
class QRCode(
  private val data: String,
  private val graphicsFactory: QRCodeGraphicsFactory = QRCodeGraphicsFactory(),
) {
  /** Draws the code, [margin] pixels of [brightColor] around it, dark modules in [darkColor]. */
  fun render(margin: Int = 0, brightColor: Int = WHITE, darkColor: Int = BLACK): QRCodeGraphics {
    // Uses the lowest error-correction level, L. The UTF-8 hint makes non-ASCII data encode as
    // UTF-8 bytes.
    val matrix = Encoder.encode(data, ErrorCorrectionLevel.L, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")).matrix
    // Square side is modules times CELL_SIZE plus both margins; e.g. 21 modules and margin 10 give
    // 545 px.
    val graphics = graphicsFactory.newGraphicsSquare(matrix.width * CELL_SIZE + margin * 2)
    // Fills first, so the margin and the light modules keep brightColor.
    graphics.fill(brightColor)
    for (row in 0 until matrix.height) {
      for (col in 0 until matrix.width) {
        // The matrix is read as (x, y), so col comes first; 1 marks a dark module.
        if (matrix.get(col, row).toInt() == 1) {
          graphics.fillRect(margin + col * CELL_SIZE, margin + row * CELL_SIZE, CELL_SIZE, CELL_SIZE, darkColor)
        }
      }
    }
    return graphics
  }

  companion object {
    const val CELL_SIZE = 25
    const val WHITE = -0x1
    const val BLACK = -0x1000000
  }
}

package io.github.drasanix.qrcode.render

import android.graphics.Bitmap

/**
 * The surface a QR code is drawn on: an Android [Bitmap] of [width] x [height] pixels.
 */
class QRCodeGraphics(val width: Int, val height: Int) {
  /**
   * ARGB_8888 keeps the full ARGB ints passed to fill and fillRect.
   */
  private val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

  /** Paints the whole surface [color]. */
  fun fill(color: Int) = image.eraseColor(color)

  /** Paints the [w] x [h] rectangle at ([x], [y]) [color]. */
  fun fillRect(x: Int, y: Int, w: Int, h: Int, color: Int) =
    image.setPixels(IntArray(w * h) { color }, 0, w, x, y, w, h)

  /** The drawn [Bitmap]. */
  fun nativeImage(): Any = image
}

package io.github.drasanix.qrcode.render

/**
 * Factory to create [QRCodeGraphics]
 *
 */
open class QRCodeGraphicsFactory {
  /** New square [QRCodeGraphics] */
  fun newGraphicsSquare(size: Int) = newGraphics(size, size)

  /** New [QRCodeGraphics] */
  fun newGraphics(width: Int, height: Int) = QRCodeGraphics(width, height)
}

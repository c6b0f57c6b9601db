/*
 * Turns a per-arrival content-type function into one that takes a list index.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import unnamed.AdjustedArrival

private class IndexedContentType(
  private val contentType: (AdjustedArrival) -> Any?,
  private val items: List<AdjustedArrival>,
) {
  /**
   * An index outside items throws IndexOutOfBoundsException.
   */
  operator fun invoke(index: Int) = contentType(items[index])
}

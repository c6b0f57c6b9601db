/*
 * Turns a per-arrival key function into one that takes a list index.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import unnamed.AdjustedArrival

private class IndexedKey(
  private val key: (AdjustedArrival) -> Any?,
  private val items: List<AdjustedArrival>,
) {
  /**
   * Out-of-range indexes throw instead of returning null.
   */
  operator fun invoke(index: Int) = key(items[index])
}

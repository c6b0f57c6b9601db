/*
 * Provides a content-type function that returns null for any arrival, including null.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import unnamed.AdjustedArrival

private class NullContentType {
  operator fun invoke(arrival: AdjustedArrival?) = null
}

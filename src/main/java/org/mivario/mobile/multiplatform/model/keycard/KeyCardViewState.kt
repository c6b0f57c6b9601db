/*
 * Holds the key-card screen state for KeyCardVM: the base loading and error fields, the card list,
 * and a flag telling the view that a password change is needed.
 */
package org.mivario.mobile.multiplatform.model.keycard

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class KeyCardViewState(
  override val isLoading: Boolean = false,
  override val error: String? = null,
  val keyCards: List<KeyCardObject> = listOf(),
  val needsChangePassword: Boolean = false,
) : BaseKMPViewState()

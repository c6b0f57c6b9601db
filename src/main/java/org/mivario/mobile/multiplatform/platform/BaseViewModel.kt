/*
 * Gives subclasses a coroutine scope bound to the view model's lifetime and cancels that scope
 * when the view model is cleared.
 */
package org.mivario.mobile.multiplatform.platform

import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

abstract class BaseViewModel : ViewModel() {
  protected val vmScope: CoroutineScope
    get() = viewModelScope

  @CallSuper
  override fun onCleared() {
    vmScope.cancel()
    super.onCleared()
  }
}

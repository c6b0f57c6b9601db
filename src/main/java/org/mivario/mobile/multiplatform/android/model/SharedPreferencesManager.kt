/*
 * Keeps a boolean first-launch flag in the activity's private preferences and exposes it to
 * Compose as state that updates when the stored value changes. A missing key reads as true. The
 * Compose state starts from getGetInitialLaunch, and later writes from setInitialLaunch reach it
 * through the change listener.
 */
package org.mivario.mobile.multiplatform.android.model

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import org.mivario.mobile.multiplatform.android.MainActivity

object SharedPreferencesManager
{
    private const val sharedPrefInitialLaunch = "FirstLaunch"

    private fun getBoolFlowForKey(preferences: SharedPreferences, boolKey: String) = callbackFlow {
        // Emits only for the tracked key. trySend is used because the callback cannot suspend.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (boolKey == key)
                trySend(preferences.getBoolean(key, false))
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Sends the stored value only when the key exists; otherwise collectors keep their initial
        // value.
        if (preferences.contains(boolKey))
            send(preferences.getBoolean(boolKey, false))
        // Keeps the flow open until collection stops, then unregisters the listener.
        awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.buffer(Channel.UNLIMITED)

    @Composable
    fun MainActivity.getInitialLaunchFlow() = getBoolFlowForKey(
        getPreferences(Context.MODE_PRIVATE),
        sharedPrefInitialLaunch).collectAsState(getGetInitialLaunch())

    fun MainActivity.getGetInitialLaunch(): Boolean
    {
        // A missing key yields true; false is used only if getPreferences returns null.
        return getPreferences(Context.MODE_PRIVATE)?.getBoolean(
            sharedPrefInitialLaunch, true) ?: false
    }

    fun MainActivity.setInitialLaunch(initialLaunch: Boolean)
    {
        // apply() writes asynchronously, and the registered listener then pushes the new value
        // into the flow.
        getPreferences(Context.MODE_PRIVATE)?.edit()?.apply {
            putBoolean(sharedPrefInitialLaunch, initialLaunch)
            apply()
        }
    }
}

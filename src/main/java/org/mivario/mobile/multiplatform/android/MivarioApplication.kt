/*
 * Creates the ECUISDK in onCreate, passes it configuration changes, and lets it wrap the base
 * context in attachBaseContext, which Android calls before onCreate.
 */
package org.mivario.mobile.multiplatform.android

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.dorrono.ecsdk.ui.ECUISDK

class MivarioApplication: Application() {

    private var ecuiSDK: ECUISDK? = null

    override fun onCreate() {
        super.onCreate()
        ecuiSDK = ECUISDK(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The null check skips forwarding when no SDK instance exists.
        ecuiSDK?.onConfigurationChanged(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(ECUISDK.getBaseContext(base))
    }
}

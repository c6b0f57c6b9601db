package org.mivario.mobile.multiplatform.android

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * Creates the content providers the manifest declares, as Android does when it starts the app's
 * process (Robolectric creates none): androidx.startup's, which initializes WorkManager, Firebase's,
 * which initializes the default FirebaseApp, Picasso's and the dorrono SDK's file provider.
 */
object ManifestProviders {
    fun install(app: Application) {
        // Providers are listed from the manifest; with none, the list is null and nothing is
        // created.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }
}

package org.mivario.mobile.multiplatform.platform

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * The one setting that points every HTTP client at servers on this machine: the system property
 * "mivario.servers" (for example http://127.0.0.1:8080). Set, a request to https://host/path goes to
 * <setting>/host/path; unset, as on a device, every URL stays as the code writes it.
 */
object ServerSetting {
    @JvmField
    val interceptor = Interceptor { chain ->
        val base = System.getProperty("mivario.servers")?.toHttpUrlOrNull()
        val request = chain.request()
        // Read on every request; unset or unparsable, the request goes out unchanged.
        if (base == null) return@Interceptor chain.proceed(request)
        // The original host becomes the first path segment; any path on the setting is dropped,
        // while the query is kept.
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port)
            .encodedPath("/" + request.url.host + request.url.encodedPath).build()
        chain.proceed(request.newBuilder().url(url).build())
    }
}

@file:JvmName("PlatformKt")

package org.mivario.mobile.multiplatform.platform

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import java.util.Locale

/**
 * The OkHttp engine is created once and shared by every client; ServerSetting.interceptor points it
 * at the servers of the one setting when that is set.
 */
public val httpClientEngine: HttpClientEngine = OkHttp.create{ addInterceptor(ServerSetting.interceptor) }

/**
 * Both values are read fresh on each access, so they follow changes to the device locale.
 */
internal inline val lang: String get() = Locale.getDefault().language
internal inline val country: String get() = Locale.getDefault().country

/**
 * Each helper fills a localized template. The arguments are given in the order the template
 * expects.
 */
internal inline fun inMinutes(min: Long): String = StringResources.getString("inMinutes", min)

internal fun tripsLeavingAt(time: String, date: String): String =
        StringResources.getString("tripsLeavingAt", time, date)

internal fun tripsArrivingBy(time: String, date: String): String =
        StringResources.getString("tripsArrivingBy", time, date)

internal inline fun autoRefreshExplainer(seconds: String): String =
        StringResources.getString("autoRefreshExplainer", seconds)

/*
 * Extension helpers for formatting a string and opening it in a browser.
 */
package org.mivario.mobile.multiplatform.android.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * For example, "  hello world " becomes "HELLO", and null becomes "".
 */
fun String?.firstUpperCase(): String = this?.trim()
    ?.substringBefore(" ")
    ?.uppercase()
    ?: ""

fun String.redirectToUrl(context: Context) {
    val inputUrl = if (!(this.startsWith("http://") || this.startsWith("https://"))) {
        "https://$this"
    } else {
        this
    }

    val url = Intent(Intent.ACTION_VIEW, Uri.parse(inputUrl))
    // If no app can handle the intent, nothing happens instead of startActivity throwing.
    if (url.resolveActivity(context.packageManager) != null) {
        context.startActivity(url)
    }
}

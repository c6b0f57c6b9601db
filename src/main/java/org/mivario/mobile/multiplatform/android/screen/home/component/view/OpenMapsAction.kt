package org.mivario.mobile.multiplatform.android.screen.home.component.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import org.mivario.mobile.multiplatform.api.flatS3.dto.Station

internal class OpenMapsAction(
    private val stationInfo: Station, private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The address is URL-encoded so spaces and commas stay inside the single q query; 0,0
        // leaves centering to the search result.
        val gmmIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(stationInfo.fullAddress)}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // open the address in Google Maps
        mapIntent.setPackage("com.google.android.apps.maps")
        try {
            ContextCompat.startActivity(context, mapIntent, null)
        } catch (e: ActivityNotFoundException) {
            // fall back to any app that can handle the geo address
            mapIntent.setPackage(null)
            try {
                ContextCompat.startActivity(context, mapIntent, null)
            } catch (e2: ActivityNotFoundException) {
                // no app can show the address
            }
        }
    }

}

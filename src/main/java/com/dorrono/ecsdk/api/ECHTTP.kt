/*
 * Sends JSON POSTs and multipart media uploads with OkHttp and hands each enqueued call, through
 * FirebasePerfOkHttpClient, to the shared callback. Both request methods rebuild client with
 * ServerSetting.interceptor and a network interceptor that wraps each response body in
 * ECProgressResponseBody together with progressCallback. callback must be assigned before either
 * method runs. Both methods reset firstUpdate, so the content-length line is logged once per
 * request. The Call is returned so the caller can cancel it.
 */
package com.dorrono.ecsdk.api

import com.dorrono.ecsdk.api.model.event.ECMediaData
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.JsonObject
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.mivario.mobile.multiplatform.platform.ServerSetting
import timber.log.Timber

class ECHTTP() {

    /**
     * Replaced on every post or upload, so this first instance never sends anything itself.
     */
    private var client = OkHttpClient()
    /**
     * Stays true until progressCallback first sees an unfinished read; the request methods set it
     * back to true.
     */
    private var firstUpdate = true

    /**
     * A contentLength of -1 means the length is unknown, so no percentage is logged. Example: 512
     * bytes read of 2048 gives 100 * 512 / 2048 = 25%. Multiplying before dividing keeps the Long
     * integer division from truncating to 0.
     */
    var progressCallback = ProgressCallback { bytesRead, contentLength, done ->
        if (done) {
            Timber.d("completed")
        }
        else {
            if (firstUpdate) {
                firstUpdate = false
                if (contentLength == -1L) {
                    Timber.d("content-length: unknown")
                }
                else {
                    Timber.d("content-length: %d\n", contentLength)
                }
            }
            Timber.d("Bytes Read: %d\n", bytesRead)
            if (contentLength != -1L) {
                Timber.d("%d%% done\n", 100 * bytesRead / contentLength)
            }
        }
    }

    /**
     * Gets the result of every enqueued call on an OkHttp worker thread. Because it is lateinit,
     * calling post or upload before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var callback: Callback

    fun post(url: String, jsonObject: JsonObject): Call {
        val JSON = "application/json; charset=utf-8".toMediaType()
        val body = jsonObject.toString().toRequestBody(JSON)
        val request: Request = Request.Builder()
                .url(url)
                .post(body)
                .build()

        firstUpdate = true

        // As a network interceptor, it wraps the body that arrives from the network, after the
        // application interceptor ServerSetting.interceptor.
        client = OkHttpClient.Builder()
                .addInterceptor(ServerSetting.interceptor)
                .addNetworkInterceptor(object: Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val originalResponse = chain.proceed(chain.request())
                        return originalResponse.newBuilder()
                                .body(ECProgressResponseBody(originalResponse.body, progressCallback))
                                .build()
                    }
                })
                .build()

        val call = client.newCall(request)

        // Runs asynchronously and returns at once; the outcome reaches only callback.
        FirebasePerfOkHttpClient.enqueue(call, callback)

        return call
    }

    fun upload(url: String, jsonObject: JsonObject, mediaData: ECMediaData): Call {
        val jsonMediaType = "application/json; charset=utf-8".toMediaType()
        var mediaType = "image/jpeg".toMediaType()
        var type = "photo"
        var fileName = "ImageFile.jpg"

        // Any type other than "video" or "audio" keeps the photo defaults: part name photo, file
        // name ImageFile.jpg, type image/jpeg.
        when(mediaData.type) {
            "video" -> {
                mediaType = "video/mp4".toMediaType()
                type = "videofile"
                fileName = "VideoFile.mp4"
            }
            "audio" -> {
                mediaType = "audio/*".toMediaType()
                type = "audio"
                fileName = "AudioFile.mp3"
            }
        }

        // The file at mediaData.localUrl is read when the body is written, not here, so it must
        // still exist when the call runs.
        val multipartBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(type, fileName, File(mediaData.localUrl).asRequestBody(mediaType))

        val jsonKeys = jsonObject.keySet().iterator()
        while(jsonKeys.hasNext()) {
            val key = jsonKeys.next()
            // Each JSON value becomes a plain form field through asString. A nested object or a
            // JSON null makes asString throw.
            val value = jsonObject.get(key).asString
            multipartBuilder.addFormDataPart(key, value)
        }

        val body = multipartBuilder.build()


        val request: Request = Request.Builder()
                .url(url)
                .post(body)
                .build()

        firstUpdate = true

        client = OkHttpClient.Builder()
                .addInterceptor(ServerSetting.interceptor)
                .addNetworkInterceptor(object: Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val originalResponse = chain.proceed(chain.request())
                        return originalResponse.newBuilder()
                                .body(ECProgressResponseBody(originalResponse.body, progressCallback))
                                .build()
                    }
                })
                .build()

        val call = client.newCall(request)

        FirebasePerfOkHttpClient.enqueue(call, callback)

        return call
    }
}

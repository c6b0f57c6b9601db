package org.mivario.mobile.multiplatform.api

/**
 * We use this to handle networking responses
 */
sealed class Response<out T> {
    /**
     * Out-variance lets a Response<Nothing> error stand in wherever any Response<T> is expected.
     */
    data class Success<out T>(val data: T) : Response<T>()
    data class Error<out T>(val message: String) : Response<T>()
}

package org.cyvolor.shikiapp.shared.network.response

/**
 * The result of a request: still loading, its data, or the error that ended it.
 */
sealed class Response<out T, out E> {
    object Loading : Response<Nothing, Nothing>()
    data class Success<out T>(val data: T) : Response<T, Nothing>()
    data class Error<out E>(val error: E) : Response<Nothing, E>()
}

package org.cyvolor.shikiapp.shared.network.response

/**
 * A value that is loading or has arrived; value is null while loading.
 */
sealed class AsyncData<out T> {
    abstract val value: T?

    object Loading : AsyncData<Nothing>() {
        override val value: Nothing? = null
    }

    data class Success<out T>(val data: T) : AsyncData<T>() {
        override val value: T
            get() = data
    }
}

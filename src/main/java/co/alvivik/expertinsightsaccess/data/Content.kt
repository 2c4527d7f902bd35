package co.alvivik.expertinsightsaccess.data

/**
 * One state of a request as observers see it: loading, then the data on success or the exception
 * on error.
 */
data class Content<out T>(val status: Status, val data: T?, val exception: Throwable?) {

    enum class Status { LOADING, SUCCESS, ERROR }

    companion object {
        fun <T> loading(): Content<T> = Content(Status.LOADING, null, null)

        fun <T> success(data: T): Content<T> = Content(Status.SUCCESS, data, null)

        fun <T> error(exception: Throwable): Content<T> = Content(Status.ERROR, null, exception)
    }
}

/*
 * Turns failures into UI message keys and records them to Firebase Crashlytics. parseErrorMessage
 * maps HTTP status codes and network exception types to fixed keys. reportToCrashlytics logs and
 * records the throwable. For HTTP errors it first reads the response error body through
 * getErrorMessage, so the server's text is attached as a custom key.
 */
package com.jalbevio.app.utils.extensionFunctions

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The receiver is nullable, and null falls through to GENERIC_SERVER_ERROR. SocketTimeoutException
 * is checked before IOException because it is a subclass. In the other order, timeouts would be
 * reported as INTERNET_ERROR.
 */
fun Throwable?.parseErrorMessage(): String {
    return when (this) {
        is HttpException -> {
            when (code()) {
                401 -> "NOT_AUTHORIZED_KEY"
                404 -> "NOT_FOUND_ERROR"
                409 -> "EMAIL_CONFLICT_ERROR"
                else -> "GENERIC_SERVER_ERROR"
            }
        }
        is SocketTimeoutException -> "CONNECTION_TIMED_OUT_ERROR"
        is IOException -> "INTERNET_ERROR"
        else -> "GENERIC_SERVER_ERROR"
    }
}

/**
 * ResponseBody.string() consumes the body, so this can only succeed once per response. Any body
 * mentioning "not verified" is replaced by a fixed sentence. A read failure returns the
 * exception's message instead.
 */
private fun getErrorMessage(
    responseBody: ResponseBody?
): String {
    return try {
        (responseBody?.string() ?: "Empty server response")
            .let {
                if (it.contains("not verified", ignoreCase = true))
                    "Email address not verified"
                else it
            }
    } catch (e: Exception) {
        e.message ?: e.toString()
    }
}

fun Throwable.reportToCrashlytics() {
    FirebaseCrashlytics.getInstance().let {
        when (this) {
            is HttpException -> {
                // With no response or no error body, the message becomes "Empty server response".
                val message = getErrorMessage(response()?.errorBody())
                it.log(message)
                it.setCustomKey("error json", message)
                it.recordException(this)
            }

            else -> {
                // A throwable without a message is logged as an empty string.
                it.log(this.message ?: "")
                it.setCustomKey("message", this.message ?: "")
                it.recordException(this)
            }
        }
    }
}

/*
 * Shows a short toast for a failed operation, choosing the text by the exception's type.
 */
package com.jalbevio.app.utils

import android.content.Context
import android.widget.Toast

import java.net.ConnectException
import java.net.UnknownHostException

/**
 * A RuntimeException shows its own message, or "null" if it has none. ConnectException and
 * UnknownHostException are not RuntimeExceptions, so they reach their own branch with one fixed
 * message, and every other exception gets a second fixed message.
 */
fun resultException(context: Context, exception: Exception) {
    when (exception) {
        is RuntimeException -> Toast.makeText(
            context,
            exception.message.toString(),
            Toast.LENGTH_SHORT
        ).show()
        is ConnectException, is UnknownHostException -> Toast.makeText(
            context,
            "\u062e\u0637\u0627\u0621 \u0641\u064a \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u062d\u0627\u0648\u0644 \u0641\u064a \u0648\u0642\u062a \u0644\u0627\u062d\u0642",
            Toast.LENGTH_SHORT
        ).show()
        else -> Toast.makeText(context, "\u062d\u062f\u062b \u062e\u0637\u0627\u0621 \u062d\u0627\u0648\u0644 \u0641\u064a \u0648\u0642\u062a \u0644\u0627\u062d\u0642", Toast.LENGTH_SHORT).show()
    }
}

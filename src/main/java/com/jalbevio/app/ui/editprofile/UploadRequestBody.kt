/*
 * OkHttp asks contentType and contentLength for the headers, then calls writeTo, which streams the
 * file in 2048-byte chunks and posts one progress update per chunk to the main looper.
 */
package com.jalbevio.app.ui.editprofile

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream

/**
 * Sends a file as a request body, telling the callback on the main thread how many percent of it
 * have been written.
 */
class UploadRequestBody(
    private val file: File,
    private val contentType: String,
    private val callback: UploadCallback
) : RequestBody() {

    interface UploadCallback {
        fun onProgressUpdate(percentage: Int)
    }

    override fun contentType(): MediaType? = "$contentType/*".toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val length = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val handler = Handler(Looper.getMainLooper())
        var uploaded = 0L
        FileInputStream(file).use { inputStream ->
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                sink.write(buffer, 0, read)
                uploaded += read
                // Cumulative bytes over the total: 2048 of 8192 gives 25. An empty file never
                // enters the loop, so it posts no update.
                val percentage = (100 * uploaded / length).toInt()
                handler.post { callback.onProgressUpdate(percentage) }
            }
        }
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }
}

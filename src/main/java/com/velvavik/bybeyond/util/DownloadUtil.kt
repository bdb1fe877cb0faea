/*
 * Two file helpers: one queues a URL with the system DownloadManager and returns at once, and the
 * other creates a camera target file under the app's external pictures directory.
 */
package com.velvavik.bybeyond.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File

object DownloadUtil {
    /**
     * Hands the file to the system DownloadManager, which saves it under Downloads and shows its
     * progress and completion as a notification.
     */
    fun downloadFile(
        context: Context,
        url: String,
        fileName: String,
        mimetype: String? = null,
        userAgent: String? = null
    ) {
        // fileName serves as both the notification title and the name of the saved file under
        // Downloads.
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setMimeType(mimetype)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        // The header is added only when a user agent is given; the download id that enqueue
        // returns is not kept, so this helper cannot track or cancel the download.
        userAgent?.let { request.addRequestHeader("User-Agent", it) }
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    /**
     * An empty file in the app's pictures directory, for the camera to write into.
     */
    fun createTempFile(context: Context, prefix: String, suffix: String): File =
        File.createTempFile(prefix, suffix, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
}

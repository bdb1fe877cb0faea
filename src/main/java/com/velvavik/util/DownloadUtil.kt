/*
 * Blocks the calling thread while it downloads a URL into one fixed cache file, then returns a
 * FileProvider content Uri for it under the "<package>.fileprovider" authority. Every call
 * overwrites that same file. Any exception gives null.
 */
package com.velvavik.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.net.URL

/**
 * blocking required
 * no multiple thread
 * */
fun Context.convertToContentUri(url: String): Uri? {
    try {
        val file = File(this.cacheDir, "shared_image.png") // 임시 파일 생성
        URL(url).openStream().use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        return FileProvider.getUriForFile(this, "${this.packageName}.fileprovider", file)
    }catch (e: Exception) {
        return null
    }
}

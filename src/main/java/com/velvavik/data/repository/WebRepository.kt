/*
 * Handles storage, sharing and URL commands sent from a web page, and reports each outcome as a
 * WebResponse tagged with the matching WebJsCommandType value. Save, load and delete pick one of
 * two DataStore instances by the item's isSensitive flag. Sensitive values are encrypted with
 * CipherManager and kept in the secure store, while other values are kept as plain text in the
 * general store. A load must therefore pass the same flag that the save used, or it searches the
 * wrong store. Storage work runs on Dispatchers.Default and sharing runs on Dispatchers.IO, while
 * the two URL methods run on the caller's thread.
 */
package com.velvavik.data.repository

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.datastore.preferences.core.stringPreferencesKey
import com.velvavik.core.storage.cipher.CipherManager
import com.velvavik.core.storage.cipher.DecryptionException
import com.velvavik.core.storage.cipher.EncryptionException
import com.velvavik.core.storage.datastorage.DataStoreManager
import com.velvavik.core.storage.di.DataStoreAnnotation
import com.velvavik.data.model.enums.WebJsCommandType
import com.velvavik.data.model.web.WebLocalStorage
import com.velvavik.data.model.web.WebResponse
import com.velvavik.data.model.web.WebSharedItem
import com.velvavik.data.model.web.WebUrl
import com.velvavik.util.convertToContentUri
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class WebRepository @Inject constructor(
    private val cipherManager: CipherManager,
    @DataStoreAnnotation.GeneralDataStore private val dsManager: DataStoreManager,
    @DataStoreAnnotation.SecureDataStore private val secureDsManager: DataStoreManager
) {

    /**
     * Only EncryptionException is turned into a failure response, so any other exception from the
     * store propagates to the caller.
     */
    suspend fun handleSave(item: WebLocalStorage.Save): WebResponse<Unit> =
        withContext(Dispatchers.Default) {
            val command = WebJsCommandType.SAVE.type

            try {
                stringPreferencesKey(item.data.key).let { key ->
                    val value = item.data.value

                    if (item.isSensitive) {
                        val encryptedValue = cipherManager.encrypt(value)

                        secureDsManager.storeValue(
                            key,
                            encryptedValue
                        )
                    } else {
                        dsManager.storeValue(
                            key,
                            value
                        )
                    }
                }

                WebResponse.success(command)
            } catch (e: EncryptionException) {
                WebResponse.failure(command, e.message)
            }
        }

    /**
     * On success the response data is a one-entry map under "value", holding the decrypted text
     * for sensitive items.
     */
    suspend fun handleLoad(item: WebLocalStorage.Load): WebResponse<Map<String, String>> =
        withContext(Dispatchers.Default) {
            val command = WebJsCommandType.LOAD.type

            try {
                val key = stringPreferencesKey(item.key)

                val savedValue = if (item.isSensitive) {
                    // firstOrNull reads the current value once, and a missing value is null, which
                    // skips decryption.
                    secureDsManager.readValue(key).firstOrNull()?.run {
                        cipherManager.decrypt(this)
                    }
                } else {
                    dsManager.readValue(key).firstOrNull()
                }

                // A missing key is reported through an NPE so that the catch below returns a
                // failure whose message names the key.
                savedValue ?: throw NullPointerException("not exist key(${item.key})")

                WebResponse.success(command, data = mapOf("value" to savedValue))
            } catch (e: DecryptionException) {
                WebResponse.failure(command, e.message)
            } catch (e: NullPointerException) {
                WebResponse.failure(command, e.message)
            }
        }

    /**
     * Any exception becomes a failure response carrying its message.
     */
    suspend fun handleDelete(item: WebLocalStorage.Delete): WebResponse<Unit> =
        withContext(Dispatchers.Default) {
            val command = WebJsCommandType.DELETE.type

            try {
                val key = stringPreferencesKey(item.key)

                if (item.isSensitive) {
                    secureDsManager.deleteValue(key)
                } else {
                    dsManager.deleteValue(key)
                }

                WebResponse.success(command)
            } catch (e: Exception) {
                WebResponse.failure(command, e.message)
            }
        }

    suspend fun shareItem(context: Context, item: WebSharedItem): WebResponse<Unit> =
        withContext(Dispatchers.IO) {
            try {
                val title = item.title
                // For example, title "News" and url "u" give "News\nu", and a null title gives
                // just the url.
                val text = if (title != null) "$title\n${item.url}" else item.url

                val shareIntent = Intent()
                with(shareIntent) {
                    action = Intent.ACTION_SEND

                    // 미디어파일 share기능
                    item.imageUrl?.also { mediaPath ->
                        val uri = context.convertToContentUri(mediaPath)
                        // If the media path cannot be turned into a content URI, the share still
                        // goes ahead with text only.
                        if (uri != null) {
                            clipData = ClipData.newRawUri(null, uri)
                        }
                    }

                    putExtra(Intent.EXTRA_TITLE, title ?: "공유하기")
                    putExtra(Intent.EXTRA_TEXT, text) // text는 필수값

                    // 권한 부여
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                    // The type stays text/plain even when an image URI is attached.
                    type = "text/plain"
                }

                val chooser = Intent.createChooser(
                    shareIntent, null
                )

                context.startActivity(chooser)

                WebResponse.success(WebJsCommandType.SHARE_ITEM.type)
            } catch (e: Exception) {
                // A failure here carries no message, unlike the storage methods.
                WebResponse.failure(WebJsCommandType.SHARE_ITEM.type)
            }
        }

    fun canOpenApp(context: Context, url: WebUrl): WebResponse<Unit> =
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.url))
            // A null result means no installed activity handles this URI, and nothing is started
            // either way.
            val componentName = intent.resolveActivity(context.packageManager)
            if (componentName != null) {
                WebResponse.success(WebJsCommandType.CAN_OPEN_APP.type)
            } else {
                WebResponse.failure(WebJsCommandType.CAN_OPEN_APP.type)
            }
        } catch (e: Exception) {
            WebResponse.failure(WebJsCommandType.CAN_OPEN_APP.type)
        }


    /**
     * This starts whichever activity resolves ACTION_VIEW for the URI, which is not limited to
     * browsers, and a failure such as a missing handler is caught.
     */
    fun openExternalBrowser(context: Context, url: WebUrl): WebResponse<Unit> =
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.url))
            context.startActivity(intent)

            WebResponse.success(WebJsCommandType.OPEN_EXTERNAL_BROWSER.type)
        } catch (e: Exception) {
            WebResponse.failure(WebJsCommandType.OPEN_EXTERNAL_BROWSER.type)
        }
}

/*
 * Encrypts and decrypts strings with an AES key held in the Android Keystore under a fixed alias,
 * creating the key on first use. encrypt puts the IV in front of the CBC ciphertext and
 * Base64-encodes the whole buffer. decrypt reverses that layout by reading the first block-size
 * bytes as the IV.
 */
package com.velvavik.core.storage.cipher

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.inject.Inject

class CipherManagerImpl @Inject constructor() : CipherManager {

    /**
     * load(null) must run before any entry can be read; the AndroidKeyStore takes no stream or
     * password.
     */
    private val keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE_TYPE).apply {
        load(null)
    }

    private fun createKey(): SecretKey {
        val keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM, ANDROID_KEY_STORE_TYPE)
        val keySpec = KeyGenParameterSpec.Builder(
            ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).apply {
            setBlockModes(BLOCK_MODE)
            setEncryptionPaddings(ENCRYPTION_PADDING)
            setUserAuthenticationRequired(false)
        }.build()
        keyGenerator.init(keySpec)
        return keyGenerator.generateKey()
    }

    private fun getKey(): SecretKey {
        // A missing alias yields null, so the first call generates and stores the key, and later
        // calls reuse that stored key.
        val existingKey = keyStore.getEntry(ALIAS, null) as? KeyStore.SecretKeyEntry
        return existingKey?.secretKey ?: createKey()
    }

    override fun encrypt(plainText: String): String {
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, getKey())

            val encryptedBytes = cipher.doFinal(plainText.toByteArray())
            // No IV was supplied to init, so the cipher generated a random one; for AES it is 16
            // bytes.
            val iv = cipher.iv

            // Combine IV and encrypted data
            val buffer = ByteArray(iv.size + encryptedBytes.size)
            System.arraycopy(iv, 0, buffer, 0, iv.size)
            System.arraycopy(encryptedBytes, 0, buffer, iv.size, encryptedBytes.size)

            Base64.encodeToString(buffer, Base64.DEFAULT)
        } catch (e: Exception) {
            throw EncryptionException(e)
        }
    }

    override fun decrypt(encryptedText: String): String {
        val buffer = Base64.decode(encryptedText, Base64.DEFAULT)
        val cipher = Cipher.getInstance(TRANSFORMATION)

        // Extract IV from the beginning of the buffer
        val iv = buffer.copyOfRange(0, cipher.blockSize)
        val spec = IvParameterSpec(iv)

        cipher.init(Cipher.DECRYPT_MODE, getKey(), spec)

        // Example: a 16-byte IV plus 32 ciphertext bytes gives a 48-byte buffer, and bytes 16 to
        // 47 are decrypted; a buffer shorter than 16 bytes makes copyOfRange throw.
        val decryptedBytes = cipher.doFinal(buffer.copyOfRange(cipher.blockSize, buffer.size))

        // Both toByteArray and this String constructor use UTF-8 by default in Kotlin, so text
        // survives the round trip.
        return String(decryptedBytes)
    }

    companion object {
        private const val ALIAS = "HT_BEYOND"
        private const val ANDROID_KEY_STORE_TYPE = "AndroidKeyStore"
        private const val KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        private const val BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC
        private const val ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7
        private const val TRANSFORMATION =
            "$KEY_ALGORITHM/$BLOCK_MODE/$ENCRYPTION_PADDING"
    }
}

/*
 * Contract for turning strings into reversible encrypted text and back.
 */
package com.velvavik.core.storage.cipher

interface CipherManager {
    fun encrypt(plainText: String): String
    fun decrypt(encryptedText: String): String
}

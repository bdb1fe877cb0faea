/*
 * Throwable subclass that carries the given exception as its cause.
 */
package com.velvavik.core.storage.cipher

class DecryptionException(e: Exception): Throwable(e)

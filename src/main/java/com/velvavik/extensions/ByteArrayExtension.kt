/*
 * Converts between hex strings, byte arrays and 32-bit integers. Hex decoding and encoding handle
 * two characters per byte, and the Int conversions use big-endian order, so toInt reverses
 * toByteArray.
 */
package com.velvavik.extensions

fun String?.toByteArrayFromHex(): ByteArray? {
    if (this == null || this.length < 2) {
        return null
    }
    val len = this.length
    val data = ByteArray(len / 2)
    for (i in 0 until len step 2) {
        data[i / 2] = (((this[i].digitToIntOrNull(16) ?: -16) shl 4)
                + this[i + 1].digitToIntOrNull(16)!!).toByte()
    }
    return data
}

private val hexArray = "0123456789ABCDEF".toCharArray()
/**
 * Masking with 0xFF turns a negative byte such as -1 into 255, which gives "FF" instead of a
 * sign-extended value.
 */
fun ByteArray.toHexString(): String {
    val hexChars = CharArray(this.size * 2)
    for (j in this.indices) {
        val v = this[j].toInt() and 0xFF
        hexChars[j * 2] = hexArray[v ushr 4]
        hexChars[j * 2 + 1] = hexArray[v and 0x0F]
    }
    return String(hexChars)
}

fun Int.toByteArray(): ByteArray =
    byteArrayOf((this shr 24).toByte(), (this shr 16).toByte(), (this shr 8).toByte(), this.toByte())

fun ByteArray.toInt(): Int =
    ((this[0].toInt() and 0xFF) shl 24) or
            ((this[1].toInt() and 0xFF) shl 16) or
            ((this[2].toInt() and 0xFF) shl 8) or
            (this[3].toInt() and 0xFF)

/*
 * Defines the byte frame sent to the device (STX, length, command, body, CR) and wraps the raw
 * reply bytes. Both types override equality so that they compare array contents.
 */
package com.velvavik.core.bybpass.model

/**
 * BLE 통신 프로토콜
 */
internal class BleProtocol {
    /**
     * BLE 요청 데이터
     */
    data class Request(
        val stx: Byte, // 헤더 [STX]
        val length: ByteArray, // 바디 길이 값
        val command: Byte, // 명령 [1byte]
        val data: ByteArray, // 바디 [.. bytes]
        val cr: Byte // 테일 [CR]
    ) {
        /**
         * Joins the fields in frame order into 3 + length.size + data.size bytes; for example, a
         * 2-byte length and a 4-byte body give 9 bytes. The length field is not computed from
         * data, so the caller must set it.
         */
        fun merge(): ByteArray {
            return byteArrayOf(stx) + length + byteArrayOf(command) + data + byteArrayOf(cr)
        }

        /**
         * Written by hand because a data class compares ByteArray fields by reference;
         * contentEquals compares their bytes instead.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Request

            if (stx != other.stx) return false
            if (!length.contentEquals(other.length)) return false
            if (command != other.command) return false
            if (!data.contentEquals(other.data)) return false
            return cr == other.cr
        }

        /**
         * Matches equals by hashing array contents, so equal requests share a hash.
         */
        override fun hashCode(): Int {
            var result = stx.toInt()
            result = 31 * result + length.contentHashCode()
            result = 31 * result + command
            result = 31 * result + data.contentHashCode()
            result = 31 * result + cr
            return result
        }
    }

    /**
     * BLE 응답 데이터
     */
    data class Response(
        val response: ByteArray
    ) {
        /**
         * Compares reply bytes by content, not by array identity.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Response

            if (!response.contentEquals(other.response)) return false

            return true
        }

        override fun hashCode(): Int {
            return response.contentHashCode()
        }
    }
}

/*
 * Builds the byte frame that asks a BLE device to open the door for a given dong and ho, filling a
 * BleProtocol.Request and returning its merged bytes.
 */
package com.velvavik.core.bybpass

import com.velvavik.core.bybpass.model.BleInfo
import com.velvavik.core.bybpass.model.BleProtocol
import java.util.Locale

object BleCommand {
    private const val CMD_OPEN_DOOR_DATA: Byte = 0x43.toByte()
    private const val CMD_OPEN_DOOR_START_WITH_ADDRESS_TYPE_DATA: Byte = 0x32.toByte()

    private const val STX_DATA: Byte = 0x02.toByte()
    private const val CR_DATA: Byte = 0x0d.toByte()

    fun openDoor(info: BleInfo): ByteArray {
        // Zero-padded to four ASCII digits, e.g. "101" becomes "0101"; non-numeric text makes
        // toInt throw, and values above 9999 yield more than four bytes.
        val dongBytes = String.format(Locale.ROOT, "%04d", info.dong.toInt()).toByteArray()
        val hoBytes = String.format(Locale.ROOT, "%04d", info.ho.toInt()).toByteArray()
        val payload = byteArrayOf(CMD_OPEN_DOOR_START_WITH_ADDRESS_TYPE_DATA) + dongBytes + hoBytes
        // Length of command + payload, sent as its decimal digits in ASCII
        val length = (byteArrayOf(CMD_OPEN_DOOR_DATA) + payload).size
        val lengthBytes = ByteArray(length.toString().length) { length.toString()[it].code.toByte() }
        val request = BleProtocol.Request(
            STX_DATA,
            lengthBytes,
            CMD_OPEN_DOOR_DATA,
            payload,
            CR_DATA
        )
        return request.merge()
    }
}

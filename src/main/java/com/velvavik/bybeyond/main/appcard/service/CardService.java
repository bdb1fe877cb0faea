package com.velvavik.bybeyond.main.appcard.service;

import android.content.Context;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

/**
 * Answers reader APDUs by exact byte match and keeps no state between commands, so deactivation
 * has nothing to reset.
 */
public class CardService extends HostApduService {
    private static final String TAG = "CardService";
    // AID for our loyalty card service.
    private static final String SAMPLE_LOYALTY_CARD_AID = "A0112233445566770000";
    // ISO-DEP command HEADER for selecting an AID.
    // Format: [Class | Instruction | Parameter 1 | Parameter 2]
    private static final String SELECT_APDU_HEADER = "00A40400";
    // SELECT AID command for this service.
    private static final byte[] SELECT_APDU = BuildSelectApdu(SAMPLE_LOYALTY_CARD_AID);
    // "OK" status word sent in response to SELECT AID command (0x9000)
    private static final byte[] OK_CMD_SW = HexStringToByteArray("9000");
    // "UNKNOWN" status word sent in response to invalid APDU command (0x0000)
    private static final byte[] UNKNOWN_CMD_SW = HexStringToByteArray("0000");

    /**
     * Matched only as a whole array, so any other length or byte gets UNKNOWN_CMD_SW.
     */
    private static final byte[] CMD_APPLET_CHECK = HexStringToByteArray("001500000411220000");
    private static final byte[] CMD_APPLET_READ  = HexStringToByteArray("00550000F0");

    /**
     * Called if the connection to the NFC card is lost, in order to let the application know the
     * cause for the disconnection (either a lost link, or another AID being selected by the
     * reader).
     *
     * @param reason Either DEACTIVATION_LINK_LOSS or DEACTIVATION_DESELECTED
     */
    @Override
    public void onDeactivated(int reason) {}

    /**
     * This method will be called when a command APDU has been received from a remote device. A
     * response APDU is provided directly by returning a byte-array from this method.
     *
     * @param commandApdu The APDU that received from the remote device
     * @param extras A bundle containing extra data. May be null.
     * @return a byte-array containing the response APDU
     */
    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        Log.d(TAG, "Received APDU: " + ByteArrayToHexString(commandApdu));
        // SELECT AID and applet check are answered with the OK status word only.
        if (Arrays.equals(SELECT_APDU, commandApdu)) {
            Log.d(TAG, "return OK_CMD_SW 1");
            return OK_CMD_SW;
        }

        // Answered like SELECT, with the two status bytes only.
        if (Arrays.equals(CMD_APPLET_CHECK, commandApdu)) {
            Log.d(TAG, "return OK_CMD_SW 2");
            return OK_CMD_SW;
        }

        // The read command returns the cert id, zero padding and the OK status word (0x9000).
        if (Arrays.equals(CMD_APPLET_READ, commandApdu)) {
            // The preference file name is the package name followed by .APP_CARD_PREF, as
            // AppCardPreference writes it, so it differs per application id.
            String prefsName = getApplicationContext().getPackageName() + ".APP_CARD_PREF";
            // A missing key yields the default value, and a stored value equal to the default is
            // also sent as the static id.
            String bybCertId = getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("byb_cert_id", "be1101de");
            Log.d(TAG, "certId from SP loaded");
            Log.d(TAG, "certId from static member loaded");

            // The default value means no cert id was stored, so the static one is sent instead.
            if (bybCertId.equals("be1101de")) {
                Log.d(TAG, "Sent certId(static)");
                // The reply is the cert id, then 32 zero hex characters (16 bytes), then 90 00.
                // For example, an 8-character id gives 4 + 16 + 2 = 22 bytes. An id of odd hex
                // length makes HexStringToByteArray throw IllegalArgumentException.
                return HexStringToByteArray(NFCManager.INSTANCE.getBybCertId() + "000000000000000000000000000000009000");
            } else {
                Log.d(TAG, "Sent certId(SP)");
                return HexStringToByteArray(bybCertId + "000000000000000000000000000000009000");
            }
        }

        Log.d(TAG, "return UNKNOWN_CMD_SW 1");

        // Every other command, including an empty one, gets the two UNKNOWN bytes.
        return UNKNOWN_CMD_SW;
    }


    /**
     * Build APDU for SELECT AID command. This command indicates which service a reader is
     * interested in communicating with. See ISO 7816-4.
     *
     * @param aid Application ID (AID) to select
     * @return APDU for SELECT AID command
     */
    public static byte[] BuildSelectApdu(String aid) {
        // The length byte counts AID bytes, not characters: a 20-character AID gives "0A". An
        // odd-length AID makes the conversion throw.
        Log.i(TAG, "Received BuildSelectApdu: ");
        // Format: [CLASS | INSTRUCTION | PARAMETER 1 | PARAMETER 2 | LENGTH | DATA]
        return HexStringToByteArray(SELECT_APDU_HEADER + String.format("%02X", aid.length() / 2) + aid);
    }

    /**
     * Utility method to convert a byte array to a hexadecimal string.
     *
     * @param bytes Bytes to convert
     * @return String, containing hexadecimal representation.
     */
    public static String ByteArrayToHexString(byte[] bytes) {
        // Produces uppercase digits, two per byte; an empty array gives an empty string.
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2]; // Each byte has two hex characters (nibbles)
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // The mask stops sign extension. Byte 0x90 is -112 as a Java byte, and & 0xFF yields
            // 144, so the nibbles index '9' and '0' instead of a negative or out-of-range slot.
            v = bytes[j] & 0xFF; // Cast bytes[j] to int, treating as unsigned value
            hexChars[j * 2] = hexArray[v >>> 4]; // Select hex character from upper nibble
            hexChars[j * 2 + 1] = hexArray[v & 0x0F]; // Select hex character from lower nibble
        }
        return new String(hexChars);
    }

    /**
     * Utility method to convert a hexadecimal string to a byte array.
     *
     * <p>Behavior with input strings containing non-hexadecimal characters is undefined.
     *
     * @param s String containing hexadecimal characters to convert
     * @return Byte array generated from input
     * @throws IllegalArgumentException if input length is incorrect
     */
    public static byte[] HexStringToByteArray(String s) throws IllegalArgumentException {
        int len = s.length();
        // An odd length leaves the last character without a partner, so it is rejected; an empty
        // string gives an empty array.
        if ((len % 2) == 1) {
            throw new IllegalArgumentException("Hex string must have even number of characters");
        }
        // For example, "9000" gives the two bytes 0x90 and 0x00.
        byte[] data = new byte[len / 2]; // Allocate 1 byte per 2 hex characters
        for (int i = 0; i < len; i += 2) {
            // Convert each character into a integer (base-16), then bit-shift into place
            data[i / 2] =
                    (byte)
                            ((Character.digit(s.charAt(i), 16) << 4)
                                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Utility method to concatenate byte arrays.
     *
     * @param first First array
     * @param rest Any remaining arrays
     * @return Concatenated copy of input arrays
     */
    public static byte[] ConcatArrays(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }
        // copyOf keeps first at the front and zero-fills the remaining space, which the loop then
        // overwrites. For example, lengths 2 and 3 give 5 bytes.
        byte[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        // Arrays are appended in argument order; a null element throws NullPointerException.
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

}

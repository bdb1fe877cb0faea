/*
 * Formats up to 11 typed digits with dashes for display while the field keeps the raw digits, and
 * maps cursor offsets between the two forms by counting the dashes before each position.
 */
package com.velvavik.bds.util.text.formatter

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows digits as a phone number: 010-1234-5678, or 011-123-4567 for ten digits.
 */
class PhoneNumberVisualTransformation : VisualTransformation {
    // Dashes follow these original offsets: after 3, and after 6 (ten digits) or 7 (otherwise).
    private fun dashes(length: Int): List<Int> =
        if (length <= 3) emptyList() else if (length == 10) listOf(3, 6) else listOf(3, 7).filter { it < length }

    override fun filter(text: AnnotatedString): TransformedText {
        // Characters past the eleventh are neither shown nor mapped.
        val original = text.text.take(11)
        val dashes = dashes(original.length)
        val transformed = StringBuilder()
        original.forEachIndexed { index, c ->
            if (index in dashes) transformed.append('-')
            transformed.append(c)
        }
        return TransformedText(
            text = AnnotatedString(transformed.toString()),
            offsetMapping = object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    val o = offset.coerceAtMost(original.length)
                    // Adds one per dash before the offset: with 11 digits and dashes at 3 and 7,
                    // offset 8 maps to 10, while offset 3 stays 3, just before the first dash.
                    return o + dashes.count { it < o }
                }

                override fun transformedToOriginal(offset: Int): Int {
                    val t = offset.coerceAtMost(transformed.length)
                    // Subtracts the dashes already passed: in 010-1234-5678, offset 9 covers two
                    // dashes and maps back to 7.
                    return t - transformed.take(t).count { it == '-' }
                }
            }
        )
    }
}

/*
 * Shows raw birthdate input as year.month.day by inserting dots, without changing the stored text.
 * The offset mapping shifts cursor positions by the number of dots before them.
 */
package com.velvavik.bds.util.text.formatter

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class BirthdateVisualTransformation : VisualTransformation {
    private fun transform(original: String): String {
        // Only the first eight characters are shown, so '199001015' displays as '1990.01.01'.
        val truncated =
            if (original.length >= 8) {
                original.take(8)
            } else {
                original
            }

        // A dot is added as soon as a part is complete, so '1990' shows as '1990.' and '199001' as
        // '1990.01.'.
        return if (truncated.length < 4) {
            truncated
        } else if (truncated.length == 4) {
            "$truncated."
        } else {
            val (year, remainder) = truncated.chunked(4)

            if (truncated.length == 5) {
                "$year.$remainder"
            } else if (truncated.length == 6) {
                "$year.$remainder."
            } else {
                // A three-character remainder such as '011' splits into '01' and '1', giving
                // '1990.01.1'.
                val (month, day) = remainder.chunked(2)
                "$year.$month.$day"
            }
        }
    }


    override fun filter(text: AnnotatedString): TransformedText {
        return TransformedText(
            text = AnnotatedString(transform(text.text)),
            offsetMapping = object : OffsetMapping {
                // Original offsets 4 and 5 fall after the first dot and 6 and 7 after the second,
                // so offset 6 maps to 8.
                override fun originalToTransformed(offset: Int): Int {
                    return when {
                        offset <= 3 -> offset
                        offset <= 5 -> offset + 1
                        offset <= 7 -> offset + 2
                        else -> 10
                    }
                }

                // Transformed offset 8, just after the second dot, maps back to 6, and anything
                // past 10 maps to 8.
                override fun transformedToOriginal(offset: Int): Int {
                    return when {
                        offset <= 4 -> offset
                        offset <= 7 -> offset - 1
                        offset <= 10 -> offset - 2
                        else -> 8
                    }
                }
            }
        )
    }
}

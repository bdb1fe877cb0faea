/*
 * Flattens a JSON object string into display text, with one "key value" line per field. A
 * non-empty cancellationReason value is appended without its key. Null or empty input gives "",
 * and input that cannot be parsed is returned unchanged.
 */
package com.velvavik.bybeyond.notification

import org.json.JSONObject

fun String?.getBodyText(): String {
    try {
        // data payload 의 body 데이터를 json 으로 변환 후 출력
        if (!this.isNullOrEmpty()) {
            val jsonObject = JSONObject(this)
            val resultStringBuilder = StringBuilder()

            jsonObject.keys()
                .forEach { key ->
                    val value = jsonObject.getString(key)
                    // The cancellationReason value gets no key and no newline before it. For
                    // example, with keys iterated a then cancellationReason,
                    // {"a":"1","cancellationReason":"x"} yields "a 1x".
                    if (key == "cancellationReason" && value.isNotEmpty()) {
                        resultStringBuilder.apply {
                            append(value)
                        }
                    } else {
                        resultStringBuilder.apply {
                            val linefeed = if (resultStringBuilder.isEmpty()) "" else "\n"
                            append(
                                "$linefeed$key $value",
                            )
                        }
                    }
                }

            return resultStringBuilder.toString()
        }

        return ""
    } catch (e: Exception) {
        return this ?: ""
    }
}

/*
 * Holds the Gson-mapped bodies of local storage commands. Load and Delete name a key, Save carries
 * a key and value, and each carries an isSensitive flag.
 */
package com.velvavik.data.model.web

import com.google.gson.annotations.SerializedName

/**
 * ilLocalStorage storage指令json正文数据集合
 * */
class WebLocalStorage {

    data class Load(
        @SerializedName("isSensitive")
        val isSensitive: Boolean,
        @SerializedName("key")
        val key: String,
    )

    /**
     * The pair is nested, so the JSON looks like
     * {"isSensitive":true,"data":{"key":"k","value":"v"}}.
     */
    data class Save(
        @SerializedName("isSensitive")
        val isSensitive: Boolean,
        @SerializedName("data")
        val data: WebData,
    )

    data class WebData(
        @SerializedName("key")
        val key: String,
        @SerializedName("value")
        val value: String,
    )

    data class Delete(
        @SerializedName("isSensitive")
        val isSensitive: Boolean,
        @SerializedName("key")
        val key: String,
    )
}

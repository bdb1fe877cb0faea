/*
 * App record read by Gson, holding a client name and separate integer versions for Android and
 * iOS.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName

data class AppInfo(
    @SerializedName("appInfoId")
    val appInfoId: String,
    @SerializedName("appClient")
    val appClient: String,
    @SerializedName("versionAndroid")
    val versionAndroid: Int,
    @SerializedName("versionIOS")
    val versionIOS: Int
)

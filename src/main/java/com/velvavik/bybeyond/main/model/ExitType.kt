/*
 * Holds one exit type string that Gson maps from the "type" key, plus three named string
 * constants.
 */
package com.velvavik.bybeyond.main.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ExitType(
    @SerializedName("type")
    val type: String
) : Serializable {
    companion object {
        const val NOT_EXIT = "NOT_EXIT"
        const val SCREEN_EXIT = "SCREEN_EXIT"
        const val APP_EXIT = "APP_EXIT"
    }
}

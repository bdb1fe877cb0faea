/*
 * Contract states, read from and written to JSON by Gson under their own names.
 */
package com.velvavik.data.model.enums

import com.google.gson.annotations.SerializedName

enum class ContractStatus {
    @SerializedName("IN_PROGRESS")
    IN_PROGRESS,

    @SerializedName("TERMINATED")
    TERMINATED
}

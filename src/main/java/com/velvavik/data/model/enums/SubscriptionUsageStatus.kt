/*
 * Whether subscription usage is ongoing or completed, serialized by Gson under constant names.
 */
package com.velvavik.data.model.enums

import com.google.gson.annotations.SerializedName

enum class SubscriptionUsageStatus {
    @SerializedName("ONGOING")
    ONGOING,

    @SerializedName("COMPLETED")
    COMPLETED
}

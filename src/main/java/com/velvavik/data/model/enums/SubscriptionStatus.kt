/*
 * Subscription states that Gson reads and writes under their constant names.
 */
package com.velvavik.data.model.enums

import com.google.gson.annotations.SerializedName

enum class SubscriptionStatus {
    @SerializedName("SUBSCRIBED")
    SUBSCRIBED,

    @SerializedName("UNSUBSCRIBED")
    UNSUBSCRIBED
}

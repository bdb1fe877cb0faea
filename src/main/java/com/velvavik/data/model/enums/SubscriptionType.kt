/*
 * Subscription plans as Gson maps them; NONE is its own constant, not null.
 */
package com.velvavik.data.model.enums

import com.google.gson.annotations.SerializedName

enum class SubscriptionType {
    @SerializedName("FREE")
    FREE,

    @SerializedName("MONTHLY")
    MONTHLY,

    @SerializedName("NONE")
    NONE
}

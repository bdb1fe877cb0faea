/*
 * Contract kinds that Gson maps to JSON strings, with one boolean check per kind.
 */
package com.velvavik.data.model.enums

import com.google.gson.annotations.SerializedName

enum class ContractType {
    @SerializedName("FREE")
    FREE,

    @SerializedName("PAID")
    PAID,

    @SerializedName("UNSUPPORTED")
    UNSUPPORTED;

    /**
     * Each check compares against one constant, so exactly one is true.
     */
    val isFree: Boolean
        get() = this == FREE
    val isPaid: Boolean
        get() = this == PAID
    val isUnsupported: Boolean
        get() = this == UNSUPPORTED
}

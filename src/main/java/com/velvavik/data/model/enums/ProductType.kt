/*
 * A single product kind, BYB_PASS, serialized by Gson under the same name.
 */
package com.velvavik.data.model.enums

import com.google.gson.annotations.SerializedName

enum class ProductType {
    @SerializedName("BYB_PASS")
    BYB_PASS
}

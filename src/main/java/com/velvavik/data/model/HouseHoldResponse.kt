/*
 * Wraps the list of households that Gson reads from the JSON itemList key.
 */
package com.velvavik.data.model

import com.google.gson.annotations.SerializedName

data class HouseHoldResponse(
   @SerializedName("itemList") val houseHoldList: List<HouseHold>
)

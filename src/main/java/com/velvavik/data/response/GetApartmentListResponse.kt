/*
 * One list of Apartment items together with totalElements and a searchAfter string list; Gson
 * matches JSON keys to the property names.
 */
package com.velvavik.data.response

import com.velvavik.data.model.Apartment

data class GetApartmentListResponse(
    val content: List<Apartment>,
    val totalElements: Int,
    val searchAfter: List<String>
)

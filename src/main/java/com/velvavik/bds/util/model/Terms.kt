/*
 * Holds one terms entry with its category, client, title, and required and agreed flags.
 */
package com.velvavik.bds.util.model

data class Terms(
    val id: String,
    val category: String,
    val clientId: String,
    val title: String,
    val required: Boolean,
    val agreed: Boolean,
)

/*
 * Holds a person's verified identity details, where only ci and di may be null.
 */
package com.velvavik.data.model

data class PersonalVerification(
    val ci: String?,
    val di: String?,
    val name: String,
    val phoneNumber: String,
    val gender: String,
    val birthdate: String,
    val isForeigner: Boolean
)

/*
 * Holds a member's personal verification details from a response and copies them unchanged into
 * the PersonalVerification model.
 */
package com.velvavik.data.response

import com.velvavik.data.model.PersonalVerification

data class GetMemberResponsePersonalVerification(
    val ci: String?,
    val di: String?,
    val name: String,
    val phoneNumber: String,
    val gender: String,
    val birthdate: String,
    val isForeigner: Boolean,
) {
    /**
     * Passes each field straight through, so ci and di stay nullable and the other values are
     * carried as given.
     */
    fun toBybMemberPersonalVerification() = PersonalVerification(
        ci = ci,
        di = di,
        name = name,
        phoneNumber = phoneNumber,
        gender = gender,
        birthdate = birthdate,
        isForeigner = isForeigner
    )
}

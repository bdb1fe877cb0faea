/*
 * Holds a member record as it arrives in a response and turns it into a BybMember. Most fields
 * pass through unchanged. Each identity goes through
 * GetMemberResponseIdentity.toBybMemberIdentity, the two nullable verification objects are
 * converted only when present, and the last BybMember argument is always null.
 */
package com.velvavik.data.response

import com.velvavik.data.model.AgreedTerm
import com.velvavik.data.model.ApartmentToEnterNextLogin
import com.velvavik.data.model.BybMember
import com.velvavik.data.model.FavoriteApartment
import com.velvavik.data.model.Site

data class GetMemberResponse(
    val blueId: String,
    val name: String,
    val phoneNumber: String?,
    val email: String?,
    val gender: String,
    val birthdate: String,
    val nickname: String,
    val favoriteApartment: FavoriteApartment?,
    val picture: String?,
    val pinVerified: List<Site>,
    val pinRequested: List<Site>,
    val agreedTerms: List<AgreedTerm>,
    val unKnownMember: Boolean,
    val platform: String,
    val createdAt: String,
    val lastModifiedAt: String,
    val inactive: Boolean,
    val pinRejected: List<Site>,
    val identities: List<GetMemberResponseIdentity>,
    val externalIdpCreated: Boolean,
    val personalVerification: GetMemberResponsePersonalVerification?,
    val legalRepresentativeVerification: GetMemberResponsePersonalVerification?,
    val apartmentToEnterNextLogin: ApartmentToEnterNextLogin?
) {
    /**
     * Arguments are passed by position, so their order must match the BybMember constructor
     * exactly. Moving a field here or there would silently swap values of the same type, such as
     * name and nickname or createdAt and lastModifiedAt, without a compile error.
     */
    fun toBybMember(): BybMember {
        return BybMember(
            blueId,
            name,
            phoneNumber,
            email,
            gender,
            birthdate,
            nickname,
            favoriteApartment,
            picture,
            pinVerified,
            pinRequested,
            agreedTerms,
            unKnownMember,
            platform,
            createdAt,
            lastModifiedAt,
            inactive,
            pinRejected,
            identities.map { it.toBybMemberIdentity() },
            externalIdpCreated,
            personalVerification?.toBybMemberPersonalVerification(),
            legalRepresentativeVerification?.toBybMemberPersonalVerification(),
            apartmentToEnterNextLogin,
            null,
        )
    }
}

/*
 * Holds one member's profile as a value object; dates stay raw strings, and contact details,
 * picture and verification records may be null.
 */
package com.velvavik.data.model

/**
 * Only rauth is a var, so it can be set after construction, and changing it changes equals and
 * hashCode.
 */
data class BybMember(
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
    val identities: List<Identity>,
    val externalIdpCreated: Boolean,
    val personalVerification: PersonalVerification?,
    val legalRepresentativeVerification: PersonalVerification?,
    val apartmentToEnterNextLogin: ApartmentToEnterNextLogin?,
    var rauth: Rauth?
)

/*
 * Carries a user account record decoded from JSON by Gson: profile fields, three lists of Site
 * objects for the pin states, agreed terms as TermsListResponseItem entries, linked identities,
 * and two AuthenticationInfo verification records, one personal and one for a legal
 * representative.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName
import com.velvavik.data.model.AuthenticationInfo
import com.velvavik.data.model.FavoriteApartment
import com.velvavik.data.model.Identity
import com.velvavik.data.model.Site

data class RequestSignUpResponse(
    @SerializedName("blueId")
    val blueId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("phoneNumber")
    val phoneNumber: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("gender")
    val gender: String, // 성별

    @SerializedName("birthdate")
    val birthdate: String, // 생년월일

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("favoriteApartment")
    val favoriteApartment: FavoriteApartment?,

    @SerializedName("picture")
    val picture: String?,

    @SerializedName("pin_verified")
    val pinVerified: List<Site>,

    @SerializedName("pin_requested")
    val pinRequested: List<Site>,

    @SerializedName("agreedTerms")
    val agreedTerms: List<TermsListResponseItem>,

    @SerializedName("unKnownMember")
    val unKnownMember: Boolean,

    @SerializedName("platform")
    val platform: String,

    @SerializedName("createdAt")
    val createdAt: String,

    @SerializedName("lastModifiedAt")
    val lastModifiedAt: String,

    @SerializedName("inactive")
    val inactive: Boolean,

    @SerializedName("pin_rejected")
    val pinRejected: List<Site>,

    @SerializedName("identities")
    val identities: List<Identity>,

    @SerializedName("externalIdpCreated")
    val externalIdpCreated: Boolean,


    @SerializedName("personalVerification")
    val personalVerification: AuthenticationInfo,

    @SerializedName("legalRepresentativeVerification")
    val legalRepresentativeVerification: AuthenticationInfo
)

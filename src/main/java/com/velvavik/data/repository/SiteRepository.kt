/*
 * Looks up sites, apartments and subscription contracts; the first two use the unauthenticated
 * API, and contracts use the authenticated one. A single site id is wrapped in a one-element list
 * so both getSiteInfo overloads reach the same endpoint.
 */
package com.velvavik.data.repository

import com.velvavik.data.api.AuthApiService
import com.velvavik.data.api.NonAuthApiService
import com.velvavik.data.model.Contract

import java.net.HttpURLConnection

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.collections.listOf

@Singleton
class SiteRepository @Inject constructor(
    private val nonAuthApiService: NonAuthApiService, private var authApiService: AuthApiService
) {

    suspend fun getSiteInfo(siteId: String) = nonAuthApiService.getSiteInfo(listOf(siteId))
    suspend fun getSiteInfo(siteIds: List<String>) = nonAuthApiService.getSiteInfo(siteIds)
    suspend fun getApartmentInfo(siteIds: List<String>) = nonAuthApiService.getApartmentInfo(siteIds)

    suspend fun getBybPassContracts(
        apartmentId: String?, bybSiteId: String?, dong: String?, ho: String?, siteId: String
    ): Contract.Response {
        val response =
            authApiService.fetchBybPassContracts(apartmentId, bybSiteId, dong, ho, siteId)
        // HTTP 204 means the site has no subscription. Checking it first matters because such a
        // reply also has no body and would otherwise be reported as "no content".
        if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
            throw Exception("This site is not using a subscription.")
        } else if (response.body() == null) {
            throw Exception("no content")
        }
        return response.body()!!
    }

}

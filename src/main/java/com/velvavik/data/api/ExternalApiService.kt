/*
 * Declares an interface with no members, so it defines no requests.
 */
package com.velvavik.data.api

interface ExternalApiService

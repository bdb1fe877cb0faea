/*
 * Closed result type for apiCall: one success variant carrying data, two failure variants.
 */
package com.velvavik.data.api

import com.velvavik.data.response.BybError

/**
 * Covariance lets the Nothing-typed failure variants stand in for any ApiResponse<T>.
 */
sealed class ApiResponse<out T> {
    data class Success<out T>(val data: T) : ApiResponse<T>()

    data class ApiError(val error: BybError) : ApiResponse<Nothing>()

    data class UnknownError(val exception: Exception) : ApiResponse<Nothing>()
}

/*
 * Runs a network call and turns its result or thrown exception into an ApiResponse, parsing HTTP
 * error bodies into BybError where possible.
 */
package com.velvavik.data.api

import com.google.gson.Gson
import com.velvavik.data.response.BybError
import java.io.IOException
import retrofit2.HttpException

suspend fun <T> apiCall(
    function: suspend () -> T
): ApiResponse<T> {
    return try {
        // A function returning Retrofit's Response never throws on a non-2xx status, so such
        // results land here as Success and the caller must check them.
        val response = function()
        ApiResponse.Success(response)
    } catch (e: HttpException) {
        // The error body may be missing or unreadable; runCatching turns either case into null
        // instead of a second exception.
        val error = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
        val bybError: BybError? = runCatching { Gson().fromJson(error, BybError::class.java) }.getOrNull()
        // Example: a 400 with a JSON body matching BybError gives ApiError; an HTML body makes
        // Gson throw, and a null string makes fromJson return null, so both give UnknownError.
        if (bybError != null) ApiResponse.ApiError(bybError) else ApiResponse.UnknownError(e)
    } catch (e: IOException) {
        ApiResponse.UnknownError(e)
    } catch (e: Exception) {
        ApiResponse.UnknownError(e)
    }
}

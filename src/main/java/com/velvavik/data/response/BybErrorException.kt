/*
 * Parses a Retrofit HttpException's error body into a BybError with Gson when the exception is
 * built.
 */
package com.velvavik.data.response

import com.google.gson.Gson
import com.velvavik.util.DevLog
import retrofit2.HttpException

class BybErrorException(httpException: HttpException) : RuntimeException() {
    /**
     * Stays null if reading or parsing fails.
     */
    var bybError: BybError? = null

    init {
        try {
            val response = httpException.response()
            // string() consumes the body, so it can be read only once.
            val errorBody = response?.errorBody()?.string()
            val gson = Gson()
            bybError = gson.fromJson(errorBody, BybError::class.java)
        } catch (e: Exception) {
            DevLog.e("BybErrorResponse parsing fail : ${e.message}")
        }
    }
}

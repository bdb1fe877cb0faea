/*
 * Success carries an optional result and Fail an optional error; Fail's Nothing type lets it stand
 * for any ResultWrapper.
 */
package com.velvavik.model

sealed class ResultWrapper<out T> {
    data class Success<out T>(val result: T? = null) : ResultWrapper<T>()
    data class Fail(val error: Throwable? = null) : ResultWrapper<Nothing>()
}

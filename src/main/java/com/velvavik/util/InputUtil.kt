/*
 * Username must be 1 to 100 characters long, and password must be non-empty.
 */
package com.velvavik.util

object InputUtil {
    fun isUserNameValid(username: String): Boolean = username.isNotEmpty() and (username.length < 101)

    fun isPasswordValid(password: String): Boolean = password.isNotEmpty()
}

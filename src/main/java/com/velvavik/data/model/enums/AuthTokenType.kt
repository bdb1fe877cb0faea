/*
 * Names the three kinds of authentication token as plain enum constants.
 */
package com.velvavik.data.model.enums

enum class AuthTokenType {
    ID_TOKEN, ACCESS_TOKEN, REFRESH_TOKEN
}

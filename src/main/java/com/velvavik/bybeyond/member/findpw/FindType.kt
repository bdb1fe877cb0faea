package com.velvavik.bybeyond.member.findpw

/**
 * Enumerates the two find types, PHONE_NUMBER and EMAIL, in declaration order.
 */
enum class FindType {
    PHONE_NUMBER,
    EMAIL
}

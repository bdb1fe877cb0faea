/*
 * Selects whether the code is sent by phone number or email.
 */
package com.velvavik.bybeyond.member.findid

enum class FindType {
    PHONE_NUMBER, EMAIL
}

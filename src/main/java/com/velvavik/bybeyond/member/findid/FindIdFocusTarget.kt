/*
 * Lists the verification-code, email and phone-number inputs as FocusRequestTarget values.
 */
package com.velvavik.bybeyond.member.findid

import com.velvavik.bybeyond.base.FocusRequestTarget

enum class FindIdFocusTarget: FocusRequestTarget {
    VERIFY_CODE_INPUT,
    EMAIL_INPUT,
    PHONE_NUMBER_INPUT,
}

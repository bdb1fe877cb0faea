/*
 * Switches the view model's find mode to phone number through FindType.PHONE_NUMBER.
 */
package com.velvavik.bybeyond.member.findid

internal fun selectPhoneNumberFindType(findIdViewModel: FindIdViewModel) {
    findIdViewModel.setFindType(FindType.PHONE_NUMBER)
}

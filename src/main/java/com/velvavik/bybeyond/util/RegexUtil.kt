/*
 * Patterns for user fields: the Valid regexes check a finished value, while the InputAvailable
 * ones only filter characters during typing, so partial input passes.
 */
package com.velvavik.bybeyond.util

import kotlin.text.Regex

object RegexUtil {
    val nameValidRegex: Regex = Regex("^[가-힣a-zA-Z]{2,50}$")
    val birthdateValidRegex: Regex = Regex("^(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\$")
    /**
     * Mobile numbers are 01, then 0, 1 or 6-9, then 3 or 4 digits, then 4 digits; for example,
     * 01012345678 has 11 digits.
     */
    val phoneNumberValidRegex: Regex = Regex("^01(?:0|1|[6-9])(?:\\d{3}|\\d{4})\\d{4}$")
    val authenticationNumberValidRegex: Regex = Regex("^[0-9]{6}$")
    val newIdValidRegex: Regex = Regex("^(?=.*?[a-z])[a-z0-9]{6,12}$")
    val existingIdValidRegex: Regex = Regex("^.{1,100}$")
    val passwordValidRegex: Regex = Regex("^(?=.*[A-Za-z])(?=.*\\d)([=+\\-^$*.\\[\\]{}()?\"!@#%&/\\\\,><':;|_~`])*[A-Za-z\\d=+\\-^$*.\\[\\]{}()?\"!@#%&/\\\\,><':;|_~`]{8,16}\$")

    // 입력 중인 한글 자모도 허용합니다
    val nameInputAvailableRegex: Regex = Regex("^[ㄱ-ㅎㅏ-ㅣ가-힣a-zA-Z\u318d\u119e\u11a2\u2022\u2025a\u00b7\ufe55]*$")
    val birthdateInputAvailableRegex: Regex = Regex("^[0-9]*$")
    val phoneNumberInputAvailableRegex: Regex = Regex("^[0-9]*$")
    val authenticationNumberInputAvailableRegex: Regex = Regex("^[0-9]*$")
}

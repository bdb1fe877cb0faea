/*
 * Bundles observable Compose state for a contact lookup: the chosen find type (phone number at
 * first) plus phone and email text, each paired with a validity flag starting false.
 */
package com.velvavik.bybeyond.member.findid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class ContactState(
    var findType: MutableState<FindType> = mutableStateOf(FindType.PHONE_NUMBER),
    var phoneNumberValid: MutableState<Boolean> = mutableStateOf(false),
    var emailValid: MutableState<Boolean> = mutableStateOf(false),
    var phoneNumber: MutableState<String> = mutableStateOf(""),
    var email: MutableState<String> = mutableStateOf("")
)

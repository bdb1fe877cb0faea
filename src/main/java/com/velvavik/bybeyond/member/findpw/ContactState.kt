package com.velvavik.bybeyond.member.findpw

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 비밀번호 변경 요청에서 사용될 연락처 입력 부분에 대한 상태 값들을 가지는 클래스
 */
data class ContactState(
    var findType: MutableState<FindType> = mutableStateOf(FindType.PHONE_NUMBER),
    var contactInputDisable: MutableState<Boolean> = mutableStateOf(false),
    var phoneNumberValid: MutableState<Boolean> = mutableStateOf(false),
    var emailValid: MutableState<Boolean> = mutableStateOf(false),
    var phoneNumber: MutableState<String> = mutableStateOf(""),
    var email: MutableState<String> = mutableStateOf(""),
    var contactInputShow: MutableState<Boolean> = mutableStateOf(false),
    var id: MutableState<String> = mutableStateOf(""),
    var idValid: MutableState<Boolean> = mutableStateOf(false),
    var idInputEnabled: MutableState<Boolean> = mutableStateOf(true),
    var setTimeButtonVisible: MutableState<Boolean> = mutableStateOf(true)
)

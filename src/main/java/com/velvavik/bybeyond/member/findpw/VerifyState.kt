/*
 * Keeps the on-screen state of a code verification step in Compose state holders, so composables
 * that read a field redraw when its value changes; it covers button and input visibility, the
 * transaction id, the typed code, a countdown starting at 180 seconds, and three verified flags.
 */
package com.velvavik.bybeyond.member.findpw

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * copy() reuses the same MutableState objects, so setting value through a copy also changes the
 * original.
 */
data class VerifyState(
    var verifyButtonEnabled : MutableState<Boolean> = mutableStateOf(false), // 인증 요청 버튼 활성화 여부
    var verifyButtonShow: MutableState<Boolean> = mutableStateOf(true),
    var verifyInputShow : MutableState<Boolean> = mutableStateOf(false),
    var verifyAgainButtonShow : MutableState<Boolean> = mutableStateOf(false),
    var verifyAgainButtonEnabled : MutableState<Boolean> = mutableStateOf(false),
    var verifyAgainLabelShow : MutableState<Boolean> = mutableStateOf(false),
    var verifyInputValid : MutableState<Boolean> = mutableStateOf(false),
    var verificationTransactionId: MutableState<String> = mutableStateOf(""),
    //카운트 다운
    var leftSeconds : MutableState<Int> = mutableStateOf(180), //남은 시간 s 단위
    var verifyCode : MutableState<String> = mutableStateOf(""), // 인증 번호 입력
    var idVerified: MutableState<Boolean> = mutableStateOf(false),      // 아이디 정상 여부
    var contactVerified: MutableState<Boolean> = mutableStateOf(false), // 전화번호 정상 여부
    var codeVerified: MutableState<Boolean> = mutableStateOf(false)
)

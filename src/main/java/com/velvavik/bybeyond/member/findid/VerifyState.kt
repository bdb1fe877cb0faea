package com.velvavik.bybeyond.member.findid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each flag is its own observable holder, so a composable recomposes when a single field changes.
 * copy() shares these holders rather than duplicating them. leftSeconds starts at 180, three
 * minutes.
 */
data class VerifyState(
    var verifyButtonEnabled: MutableState<Boolean> = mutableStateOf(false), // 인증번호 전송 버튼 활성화
    var verifyButtonShow: MutableState<Boolean> = mutableStateOf(true), // 인증번호 전송 버튼 보이기
    var verifyInputShow: MutableState<Boolean> = mutableStateOf(false), // 인증번호 입력창 보이기
    var verifyAgainButtonShow: MutableState<Boolean> = mutableStateOf(false), // 인증번호 재요청 버튼 표시
    var verifyAgainButtonEnabled: MutableState<Boolean> = mutableStateOf(false), // 인증번호 재요청 버튼 가능 여부
    var verifyAgainLabelShow: MutableState<Boolean> = mutableStateOf(false), // 인증번호 재요청 라벨 표시
    var verifyInputValid: MutableState<Boolean> = mutableStateOf(false), // 인증번호 입력 유효 여부
    var leftSeconds: MutableState<Int> = mutableStateOf(180), // 남은 초
    var verifyCode: MutableState<String> = mutableStateOf(""), // 인증번호
    var verifyRequested: MutableState<Boolean> = mutableStateOf(false) // 인증번호 요청 여부
)

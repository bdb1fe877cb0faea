/*
 * Holds Compose state for setting a new password, its repeat entry, their validity and match
 * flags, and two button-enabled flags, all starting empty or false.
 */
package com.velvavik.bybeyond.member.findpw

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * copy() reuses the same MutableState objects, so a write through a copy also changes the
 * original.
 */
data class PasswordState(
    // 사용자 입력 값들
    var newPassword: MutableState<String> = mutableStateOf(""),
    var newPasswordAgainInputShow: MutableState<Boolean> = mutableStateOf(false),
    var newPasswordAgain: MutableState<String> = mutableStateOf(""),

    // 각 유효성 상태
    var newPasswordValid: MutableState<Boolean> = mutableStateOf(false),
    var newPasswordAgainValid: MutableState<Boolean> = mutableStateOf(false),
    var passwordMatch: MutableState<Boolean> = mutableStateOf(false),

    // 버튼 활성화 상태
    var newPasswordValidCheckButtonEnabled: MutableState<Boolean> = mutableStateOf(false),
    var newPasswordSetButtonEnabled: MutableState<Boolean> = mutableStateOf(false)
)

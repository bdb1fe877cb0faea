/*
 * Lists authentication states; SIGN_OUT is a separate value from SIGNED_OUT.
 */
package com.velvavik.bybeyond.main

enum class AuthState {
    IS_LOADING, // 서버로 부터 값을 받기 전 스플래시 상태
    SIGNED_IN,
    SIGNED_OUT,
    SIGN_OUT // 로그아웃을 했다라는 뜻
}

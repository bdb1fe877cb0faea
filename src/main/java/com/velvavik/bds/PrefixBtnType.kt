package com.velvavik.bds

/**
 * 상단 네비게이션의 좌측 버튼 타입을 정의하는 열거형입니다.
 *
 * @property BACK 뒤로가기 버튼
 * @property CLOSE 닫기 버튼
 */
enum class PrefixBtnType { BACK, CLOSE }

package com.velvavik.bds

/**
 * 입력 값의 유효성 상태를 나타내는 열거형입니다.
 *
 * @property IDLE 대기 상태
 * @property ACTIVE 활성 상태
 * @property INVALID 에러 상태
 * @property DELAYED_INVALID 지연 에러 상태
 */
enum class InputValidState { IDLE, ACTIVE, INVALID, DELAYED_INVALID }

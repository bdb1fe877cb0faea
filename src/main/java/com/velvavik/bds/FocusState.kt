package com.velvavik.bds

/**
 * 포커스 상태를 나타내는 열거형입니다.
 *
 * @property NEVER_FOCUSED 아직 한 번도 포커스를 받지 않은 상태
 * @property FOCUSED 현재 포커스가 있는 상태
 * @property NOT_FOCUSED 포커스가 없는 상태
 */
enum class FocusState { NEVER_FOCUSED, FOCUSED, NOT_FOCUSED }

package com.velvavik.bds

/**
 * 입력 필드의 시각적 스타일을 정의하는 열거형입니다.
 *
 * @property UNDERLINED 밑줄 스타일
 * @property OUTLINED 테두리 스타일
 */
enum class InputType { UNDERLINED, OUTLINED }

package com.velvavik.bds

/**
 * 헤드라인 상단 여백 크기를 정의하는 열거형입니다.
 *
 * @property LARGE 큰 여백
 * @property SMALL 작은 여백
 * @property NONE 여백 없음
 */
enum class HeadlinePaddingTopSize { LARGE, SMALL, NONE }

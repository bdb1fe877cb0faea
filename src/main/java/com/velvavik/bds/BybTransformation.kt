package com.velvavik.bds

/**
 * 입력 값에 적용되는 변환을 정의하는 열거형입니다.
 *
 * @property PHONE_NUMBER 전화번호
 * @property PASSWORD 비밀번호
 * @property BIRTHDATE 생년월일
 * @property DEFAULT 기본
 */
enum class BybTransformation { PHONE_NUMBER, PASSWORD, BIRTHDATE, DEFAULT }

package com.velvavik.data.model

/**
 * 동의한 약관 정보
 *
 * id: 약관 고유 아이디
 * category: 약관 구분
 * clientId : 단말기 식별자값
 * version: 약관 버전
 * agreedAt : 동의 날짜
 */
data class AgreedTerm(
	val category: String,
	val clientId: String,
	val version: Float,
	val id: String,
	val agreedAt: String,
)

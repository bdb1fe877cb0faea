package com.velvavik.data.model

/**
 * 아파트 메타데이터
 *
 * 아파트의 식별자, 주소, 위치 정보와
 * BYB 연동 설정 정보를 담고 있습니다.
 */
data class Apartment(
	// Core
	val apartmentId: String,
	val kaptApartmentCode: String,
	val kaptApartmentName: String,
	val unitCount: Int,
	val approvalDate: String,
	val roadNameAddressManagementNumber: String,

	// Address
	val siDoName: String,
	val siGunGuName: String?,
	val siGunGuBuildingName: String?,
	val roadNameAddress: String,
	val legalDongAddress: String?,
	val postalCode: String,

	// Geo
	val latitude: Double?,
	val longitude: Double?,

	// BYB
	val bybEnabled: Boolean,
	val bybSiteId: String?,
	val bybSiteName: String?,
	val bybSiteImageUrl: String?,
	val bybPaymentConfigs: List<BybPaymentConfig>?,
	val bybClients: List<String>,
)

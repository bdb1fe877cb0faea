/*
 * Holds plain data classes for a subscription: availability for a subscription type, a usability
 * check for the unit given by siteId, dong and ho, and full purchase detail. Detail nests Product
 * and SubscriptionInfo, and all dates stay as plain strings.
 */
package com.velvavik.data.model

import com.velvavik.data.model.enums.ProductType
import com.velvavik.data.model.enums.SubscriptionStatus
import com.velvavik.data.model.enums.SubscriptionType
import com.velvavik.data.model.enums.SubscriptionUsageStatus

/**
 * Serves only as a namespace for the nested types and declares no state of its own.
 */
class Subscription {
    /**
     * Both status fields are nullable, so a reader must handle a missing status alongside the two
     * ids.
     */
    data class Availability(
        val applicableSubscriptionType: SubscriptionType,
        val householdSubscriptionId: Int,
        val householdSubscriptionDetailId: Int,
        val householdSubscriptionStatus: SubscriptionStatus?,
        val householdSubscriptionUsageStatus: SubscriptionUsageStatus?
    )

    /**
     * The start and end fields are nullable, and nothing here ties them to usable.
     */
    data class Check(
        val siteId: String,
        val dong: String,
        val ho: String,
        val usable: Boolean,
        val subscriptionUsageStartAt: String?,
        val subscriptionUsageEndAt: String?
    )

    /**
     * Refund fields are non-null even when isRefunded is false, so their values alone don't show
     * that a refund happened.
     */
    data class Detail(
        val householdSubscriptionId: Int,
        val householdSubscriptionDetailId: Int,
        val orderKey: String,
        val siteId: String,
        val dong: String,
        val ho: String,
        val status: SubscriptionStatus,
        val product: Product,
        val subscription: SubscriptionInfo,
        val price: Int,
        val paymentMethod: String,
        val paymentAt: String,
        val unsubscriptionAt: String,
        val refundAt: String,
        val refundPrice: Int,
        val isRefunded: Boolean
    )

    data class Product(
        val name: String,
        val productType: ProductType
    )

    /**
     * type uses the same SubscriptionType enum as Availability.applicableSubscriptionType.
     */
    data class SubscriptionInfo(
        val startAt: String,
        val endAt: String,
        val type: SubscriptionType
    )
}

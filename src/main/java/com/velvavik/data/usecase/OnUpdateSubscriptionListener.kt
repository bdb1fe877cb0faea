/*
 * Callback for a subscription update: onResult carries the resolved contract type and whether it
 * is enabled, onFailure the error.
 */
package com.velvavik.data.usecase

import com.velvavik.data.model.enums.ContractType

interface OnUpdateSubscriptionListener {
    fun onResult(contractType: ContractType, enabled: Boolean, siteServiceProductId: Int? = null)
    fun onFailure(throwable: Throwable)
}

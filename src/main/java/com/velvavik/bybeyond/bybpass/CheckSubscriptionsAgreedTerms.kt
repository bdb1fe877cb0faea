/*
 * Delegates the subscription terms-agreement check to the view model's checkAgreedTerms.
 */
package com.velvavik.bybeyond.bybpass

internal suspend fun checkSubscriptionsAgreedTerms(model: BybPassSubscriptionViewModel) =
    model.checkAgreedTerms()

/*
 * Click callback for the subscription banner that forwards directly to the view model's
 * onSubscriptionBannerClicked.
 */
package com.velvavik.bybeyond.bybpass.screen

import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel

class SubscriptionBannerClick(private val viewModel: BybPassSubscriptionViewModel): () -> Unit {
    override fun invoke() {
        viewModel.onSubscriptionBannerClicked()
    }
}

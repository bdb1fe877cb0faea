/*
 * Two-argument callback that stores one term's agreement flag in the view model's agreement list
 * at the given index.
 */
package com.velvavik.bybeyond.bybpass.screen

import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel

internal class TermsAgreementSetter(private val viewModel: BybPassSubscriptionViewModel) :
    (Int, Boolean) -> Unit {
    override fun invoke(index: Int, agreed: Boolean) {
        viewModel.termsAgreementList[index] = agreed
    }
}

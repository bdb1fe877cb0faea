/*
 * Sends one agreement request that covers the id of each term now in the view model's terms list.
 */
package com.velvavik.bybeyond.bybpass.screen

import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel

internal class RequestAgreeAllTerms(private val viewModel: BybPassSubscriptionViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.requestAgreeTerms(viewModel.termsList.value.map { it.id })
    }
}

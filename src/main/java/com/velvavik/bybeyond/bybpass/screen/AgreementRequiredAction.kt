/*
 * Closes the subscription modal sheet right away, then in a coroutine checks the terms flag and,
 * if the user has not agreed, shows a consent-required toast and finishes the hosting activity.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.app.Activity
import android.content.Context
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AgreementRequiredAction(
    private val viewModel: BybPassSubscriptionViewModel,
    private val coroutineScope: CoroutineScope,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.showModalSheet.value = false
        coroutineScope.launch {
            // Only an explicit false ends the screen; null or true leaves it open.
            if (viewModel.agreedTerms.value == false) {
                viewModel.displayToastMessage("개인정보 수집 및 이용동의 미 동의 시 서비스를 이용하실 수 없습니다.")
                (context as Activity).finish()
            }
        }
    }
}

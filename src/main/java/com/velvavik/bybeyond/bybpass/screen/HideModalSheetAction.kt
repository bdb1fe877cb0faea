/*
 * Animates the modal sheet closed, then shows the consent-required toast and finishes the
 * activity, since hide() suspends until the sheet is hidden.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.app.Activity
import android.content.Context
import androidx.compose.material3.SheetState
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HideModalSheetAction(
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val viewModel: BybPassSubscriptionViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            sheetState.hide()
            viewModel.displayToastMessage("개인정보 수집 및 이용동의 미 동의 시 서비스를 이용하실 수 없습니다.")
            (context as Activity).finish()
        }.invokeOnCompletion {
            // This runs when the job finishes, even if cancelled; the view model's flag is cleared
            // only if the sheet really ended up hidden.
            if (!sheetState.isVisible) {
                viewModel.showModalSheet.value = false
            }
        }
    }
}

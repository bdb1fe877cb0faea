/*
 * Renders one term row through AgreementTerm, reading its agreed flag from the shared list by
 * index and wrapping both callbacks in forwarding actions.
 */
package com.velvavik.bybeyond.bybpass.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.velvavik.data.response.TermsListResponseItem

internal class AgreementTermItem(
    private val term: TermsListResponseItem,
    private val index: Int,
    private val termsAgreementList: List<Boolean>,
    private val onChangedState: (Int, Boolean) -> Unit,
    private val onShowDetailClicked: (String) -> Unit
) {
    @Composable
    fun show(scope: LazyItemScope) {
        // Required terms get a marker appended to their title
        val required = if (term.required) "(필수)" else ""
        // index must lie within termsAgreementList, or the lookup throws; remember keyed on each
        // callback keeps one wrapper until that callback changes.
        AgreementTerm(
            termsId = term.id,
            termsIndex = index,
            termsTitleText = "${term.title}$required",
            false,
            termsAgreed = termsAgreementList[index],
            setTermsAgreed = remember(onChangedState) { TermChangedStateAction(onChangedState) },
            onDetailClicked = remember(onShowDetailClicked) { TermDetailClickAction(onShowDetailClicked) },
        )
    }
}

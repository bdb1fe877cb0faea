/*
 * Adds one lazy-list item per term, passing each term's position as the index for its agreement
 * flag.
 */
package com.velvavik.bybeyond.bybpass.component

import androidx.compose.foundation.lazy.LazyListScope
import com.velvavik.data.response.TermsListResponseItem

internal class AgreementTermListContent(
    private val termsList: List<TermsListResponseItem>,
    private val termsAgreementList: List<Boolean>,
    private val onChangedState: (Int, Boolean) -> Unit,
    private val onShowDetailClicked: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // termsAgreementList needs at least as many entries as termsList, since each position
        // indexes it.
        termsList.forEachIndexed { index, item ->
            lazyColumn.item {
                AgreementTermItem(item, index, termsAgreementList, onChangedState, onShowDetailClicked).show(this)
            }
        }
    }
}

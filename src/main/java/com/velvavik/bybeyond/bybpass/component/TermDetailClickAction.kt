/*
 * Forwards a term id unchanged to the wrapped detail-click callback.
 */
package com.velvavik.bybeyond.bybpass.component

internal class TermDetailClickAction(
    private val onShowDetailClicked: (String) -> Unit
) : (String)->Unit {
    override fun invoke(termsId: String) {
        onShowDetailClicked(termsId)
    }
}

/*
 * Carries dialog texts and click handlers; the title and the left button are optional.
 */
package com.velvavik.bybeyond.common.model

data class DialogData(
    val titleText: String? = null,
    val bodyText: String,
    val leftBtnText: String? = null,
    val rightBtnText: String,
    val onClickLeftBtn: (() -> Unit)? = null,
    val onClickRightBtn: () -> Unit
)

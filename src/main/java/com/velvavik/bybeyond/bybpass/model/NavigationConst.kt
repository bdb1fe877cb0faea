/*
 * Holds navigation route names built at compile time from one private prefix plus an underscore
 * and a screen suffix, so renaming the prefix changes every route string.
 */
package com.velvavik.bybeyond.bybpass.model

object NavigationConst {
    private const val BYB_PASS_SUBSCRIPTION_PREFIX = "BYB_PASS_SUBSCRIPTION"

    const val BYB_PASS_SUBSCRIPTION_TERM_DETAIL_SCREEN =
        "${BYB_PASS_SUBSCRIPTION_PREFIX}_TERM_DETAIL_SCREEN"
    const val BYB_PASS_SUBSCRIPTION_TERMS_ERROR_SCREEN =
        "${BYB_PASS_SUBSCRIPTION_PREFIX}_TERMS_ERROR_SCREEN"
    const val BYB_PASS_SUBSCRIPTION_SETTING_SCREEN =
        "${BYB_PASS_SUBSCRIPTION_PREFIX}_SETTING_SCREEN"
    const val BYB_PASS_SUBSCRIPTION_WEB_SCREEN =
        "${BYB_PASS_SUBSCRIPTION_PREFIX}_WEB_SCREEN"
}

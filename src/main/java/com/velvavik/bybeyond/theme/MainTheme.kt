/*
 * Exposes the app's main theme through a singleton called like a function; invoking it hands back
 * the BybMainTheme instance created once when the object initializes.
 */
package com.velvavik.bybeyond.theme

import com.velvavik.bds.theme.bybtheme.BybMainTheme
import com.velvavik.bds.theme.hanyangtheme.HanyangMainTheme
import com.velvavik.bds.theme.isdongseotheme.IsdongseoMainTheme
import com.velvavik.bds.theme.uboratheme.UboraMainTheme

object MainTheme {
    private val bybMainTheme = BybMainTheme()

    private val isdongseoMainTheme = IsdongseoMainTheme()
    private val hanyangMainTheme = HanyangMainTheme()

    private val uboraMainTheme = UboraMainTheme()

    /**
     * Every call returns that same instance, so all callers share one theme object.
     */
    operator fun invoke(): com.velvavik.bds.theme.themeinterface.MainTheme {
        return bybMainTheme
    }
}

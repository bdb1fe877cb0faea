/*
 * Draws a full-screen splash with the logo centered on the theme's primary500 background.
 */
package com.velvavik.bybeyond.start.splashscreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.theme.MainTheme

@Composable
fun BybSplashScreen() {
    // The logo sets its own Center alignment, so TopStart applies only to children added without
    // one.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MainTheme().colors().primary500),
        contentAlignment = Alignment.TopStart
    ) {
        // The string-resource description lets screen readers announce the logo.
        Image(
            painter = painterResource(id = R.drawable.splash_logo_byb),
            contentDescription = stringResource(R.string.description_byb_splash_logo),
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

/*
 * Draws a full-screen splash filled with the theme's primary500 color, a centered logo and a
 * second image held 24 dp above the bottom edge. With no parameters or state it only renders
 * resources, and timing and navigation are left to the caller.
 */
package com.velvavik.bybeyond.start.splashscreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.theme.MainTheme

@Composable
fun UboraSplashScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MainTheme().colors().primary500),
        contentAlignment = Alignment.TopStart
    ) {
        // The content descriptions come from string resources, so screen readers announce
        // localized text for each image.
        Image(
            painter = painterResource(id = R.drawable.splash_logo_ubora),
            contentDescription = stringResource(R.string.description_ubora_splash_logo),
            modifier = Modifier
                .align(Alignment.Center)
        )
        // Padding is applied before align, which lifts the image 24 dp off the bottom edge; the
        // Box's TopStart default is overridden here and for the logo.
        Image(
            painter = painterResource(id = R.drawable.splash_bottom_ubora),
            contentDescription = stringResource(R.string.description_ubora_splash_bottom),
            modifier = Modifier
                .padding(bottom = 24.dp)
                .align(Alignment.BottomCenter)
        )
    }
}

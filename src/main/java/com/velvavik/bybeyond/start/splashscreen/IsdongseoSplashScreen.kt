/*
 * Draws a full-screen splash with a white theme background, one logo image centered and a second
 * image near the bottom edge. It takes no parameters and holds no state, so it only renders
 * resources, and when to show or leave it is up to the caller.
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
fun IsdongseoSplashScreen() {
    // Both images set their own align, so TopStart only affects content added later without one.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MainTheme().colors().white),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.splash_logo_isdongseo),
            contentDescription = stringResource(R.string.description_isdongseo_splash_logo),
            modifier = Modifier
                .align(Alignment.Center)
        )
        // Padding comes before align, so the image's bottom edge sits 24 dp above the screen's
        // bottom edge.
        Image(
            painter = painterResource(id = R.drawable.splash_bottom_isdongseo),
            contentDescription = stringResource(R.string.description_isdongseo_splash_bottom),
            modifier = Modifier
                .padding(bottom = 24.dp)
                .align(Alignment.BottomCenter)
        )
    }
}

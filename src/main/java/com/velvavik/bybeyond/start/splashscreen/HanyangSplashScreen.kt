/*
 * Draws a full-screen splash on the theme's primary500 background, with a centered logo and a
 * second image pinned near the bottom edge.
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
fun HanyangSplashScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MainTheme().colors().primary500),
        contentAlignment = Alignment.TopStart
    ) {
        // Box draws its children in order, so the bottom image paints over this logo wherever the
        // two overlap.
        Image(
            painter = painterResource(id = R.drawable.splash_logo_sujain),
            contentDescription = stringResource(R.string.description_hanyang_splash_logo),
            modifier = Modifier.align(Alignment.Center)
        )
        // Padding comes before align, so the padded box is bottom-aligned and the image sits 24 dp
        // above the edge.
        Image(
            modifier = Modifier
                .padding(bottom = 24.dp)
                .align(Alignment.BottomCenter),
            painter = painterResource(id = R.drawable.splash_bottom_sujain),
            contentDescription = stringResource(R.string.description_hanyang_splash_bottom),
        )
    }
}

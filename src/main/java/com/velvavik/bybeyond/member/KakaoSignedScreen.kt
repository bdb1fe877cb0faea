/*
 * Full-screen notice with a centered Kakao icon and two lines of bold text, and a confirm button
 * pinned to the bottom. The only interaction is the button. It navigates to the "signInScreen"
 * route and clears the whole back stack, so pressing back cannot return to this screen.
 */
package com.velvavik.bybeyond.member

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.velvavik.bds.BybButton
import com.velvavik.bds.ButtonSize
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.theme.MainTheme

/**
 * Uses the NavController only for the confirm navigation. The screen keeps no state of its own.
 */
@Composable
fun KakaoSignedScreen(
    navController: NavController,
) {

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Aligning the Column to the Box center overrides the Box's TopStart default, so the icon
        // and text stay centered on screen while the button sits at the bottom.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.kakao_icon),
                contentDescription = stringResource(R.string.kakao_symbol),
                modifier = Modifier
                    .width(48.dp)
                    .height(48.dp)
            )
            Spacer(modifier = Modifier.height(25.dp))

            // Each Text creates a new MainTheme() to read its color and typography. Both lines use
            // the same style, so the two string resources appear as two separate, identically
            // styled lines.
            Text(
                text = stringResource(R.string.kakao_signed_up_text),
                color = MainTheme().colors().gray800Body1,
                style = MainTheme().typography().title3Bold

            )

            Text(
                text = stringResource(R.string.kakao_signed_up_text2),
                color = MainTheme().colors().gray800Body1,
                style = MainTheme().typography().title3Bold

            )


        }
        // fillMaxWidth together with BottomCenter pins this row to the bottom edge, and its Center
        // alignment centers the button horizontally.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.Center
        ) {
            BybButton(
                mainTheme = MainTheme(),
                btnSize = ButtonSize.LARGE,
                text = stringResource(R.string.confirm),
                onClickBtn = {
                    navController.navigate("signInScreen") {
                        // Popping up to the graph's own id removes every destination in the graph.
                        // With inclusive set to true the graph root goes too, so signInScreen is
                        // left as the only entry.
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                }
            )
        }


    }

}

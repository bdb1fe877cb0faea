/*
 * Shows the user ID found by the find-ID flow and offers two exits: back to the previous screen,
 * or on to sign-in with that ID filled in. The `username` argument flows one way into a read-only
 * input field and into the sign-in route. The screen keeps no state of its own, and all navigation
 * goes through the passed `NavController`.
 */
package com.velvavik.bybeyond.member.findid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybHeadline
import com.velvavik.bds.BybInput
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.HeadlinePaddingTopSize
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.theme.MainTheme

@Composable
fun FindIdResultScreen(navController: NavController, username: String) {
    val context = LocalContext.current
    // SpaceBetween with three children pins the top bar to the top and the sign-in button to the
    // bottom, leaving the headline and ID block between them.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // The back button pops only this screen, so the user returns to whatever destination
        // opened it.
        BybTopNavigation(
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.BACK,
            title = context.resources.getString(R.string.find_id),
            onClickPrefixBtn = {
                navController.popBackStack()
            }
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            BybHeadline(
                mainTheme = MainTheme(),
                headlineText = stringResource(R.string.find_id_result_headline),
                headlinePaddingTopSize = HeadlinePaddingTopSize.NONE
            )
            Spacer(modifier = Modifier.height(40.dp))
            Box(
                modifier = Modifier.padding(horizontal = 30.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Disabled and with a change handler that only returns its argument, the field
                // displays `username` but can't be edited.
                BybInput(
                    mainTheme = MainTheme(),
                    placeHolderText = stringResource(R.string.id),
                    inputText = username,
                    enabled = false,
                    labelText = "",
                    onChangeInputText = { it },
                )
            }
        }
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Sign-in passes the found ID as the `defaultUserId` query argument of the sign-in
            // route.
            BybButton(
                mainTheme = MainTheme(),
                btnSize = ButtonSize.LARGE,
                text = stringResource(R.string.sign_in_with_this_id),
                onClickBtn = {
                    navController.navigate("signInScreen?defaultUserId=${username}") {
                        // Popping up to the graph's own ID, inclusively, clears every entry on the
                        // back stack, so back from sign-in can't return into the find-ID screens.
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                }
            )
        }
    }
}

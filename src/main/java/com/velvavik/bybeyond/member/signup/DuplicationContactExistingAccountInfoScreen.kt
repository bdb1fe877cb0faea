/*
 * Shows the sign-up screen for a contact that already belongs to an existing account. It stacks a
 * top bar, a scrollable body and a sign-in button. The body reads the duplicate contact and
 * username through the class name `SignUpViewModel.userAttributes`, not through the `model`
 * instance that is passed down. The back button and the sign-in button both open "signInScreen"
 * and clear the back stack. The find-password link opens "findPwScreen" and leaves the stack as it
 * is.
 */
package com.velvavik.bybeyond.member.signup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybHeadline
import com.velvavik.bds.BybInput
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.HeadlinePaddingTopSize
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bds.R as BdsR
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.theme.MainTheme

/**
 * Entry composable for this screen. The `model` parameter defaults to a Hilt-provided
 * `SignUpViewModel`, so callers only have to supply the `NavHostController`.
 */
@Composable
internal fun DuplicationContactExistingAccountInfoScreen(
    model: SignUpViewModel = hiltViewModel(),
    navController: NavHostController
) {
    // Captured here so the tap handler below can clear focus when the user taps blank parts of the
    // screen. Taps consumed by child buttons do not reach this handler.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .background(color = MainTheme().colors().white)
            .pointerInput(Unit) {
                // `pointerInput(Unit)` keys the gesture detector to a constant, so it is installed
                // once and is not restarted on recomposition.
                detectTapGestures(
                    onTap = {
                        focusManager.clearFocus()
                    }
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BybTopNavigation(
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.BACK,
            title = stringResource(id = R.string.existing_account_history),
            onClickPrefixBtn = {
                navController.navigate("signInScreen") {
                    // Popping up to the graph's own id with `inclusive = true` removes every
                    // entry, including the graph root. Pressing back on the sign-in screen
                    // therefore cannot return to this sign-up flow.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            }
        )

        // `weight(1f)` gives the content all the height left over after the top bar and the
        // button. This keeps the button pinned to the bottom while the content scrolls.
        DuplicationContactExistingAccountInfoContent(model, navController, modifier = Modifier.weight(weight = 1f))

        BybButton(
            modifier = Modifier.padding(16.dp),
            mainTheme = MainTheme(),
            btnSize = ButtonSize.LARGE,
            text = stringResource(id = R.string.sign_in),
            textColor = MainTheme().colors().white,
            backgroundColor = MainTheme().colors().primary500,
            onClickBtn = {
                navController.navigate("signInScreen") {
                    // Uses the same stack clearing as the back button, so both exits land on a
                    // fresh sign-in screen with no history.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            }
        )
    }
}

/**
 * 기존 가입되어 있는 계정 유저 안내 컨텐츠
 *
 * @param signUpViewModel [SignUpViewModel]
 * @param navController [NavHostController]
 */
@Composable
fun DuplicationContactExistingAccountInfoContent(
    signUpViewModel: SignUpViewModel,
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    // `fillMaxSize` fills the weighted slot the parent gives it, and `verticalScroll` lets longer
    // content scroll inside that fixed area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /*기존 가입 계정 연결 안내 타이틀 */
        BybHeadline(
            mainTheme = MainTheme(),
            headlineText =
                SignUpViewModel.userAttributes.personalVerification?.duplicateContact + stringResource(id = R.string.headline_account_connection),
            headlinePaddingTopSize = HeadlinePaddingTopSize.SMALL
        )

        /*기존 가입 계정 연결 안내 텍스트 */
        Text(
            text = stringResource(id = R.string.guide_to_existing_account),
            modifier = Modifier.padding(start = 30.dp, top = 10.dp, end = 30.dp),
            color = MainTheme().colors().gray700Body2,
            style = MainTheme().typography().caption1Regular
        )

        /*기존 가입된 계정 정보 Column*/
        Column(
            modifier = Modifier.padding(start = 30.dp, top = 60.dp, end = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The ID field appears only when both `personalVerification` and `duplicateUsername`
            // are non-null. It is disabled and its change callback does nothing, so it only
            // displays the existing username.
            SignUpViewModel.userAttributes.personalVerification?.duplicateUsername?.let {
                BybInput(
                    mainTheme = MainTheme(),
                    placeHolderText = stringResource(id = R.string.id),
                    inputText = it,
                    enabled = false,
                    onChangeInputText = {}
                )
            }

            // The spacer is drawn even when the ID field is skipped, so the find-password link
            // still sits 16dp below the guide area.
            Spacer(modifier = Modifier.height(16.dp))

            FindPasswordButton(navController)
        }
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(weight = 1f)
        )
    }

}

/**
 * A text-and-arrow link to the password reset screen. It navigates without popping, so back
 * returns to this screen.
 */
@Composable
fun FindPasswordButton(
    navController: NavHostController
) {
    // `clickable` is on the `Row`, so a tap on either the label or the arrow triggers navigation.
    Row(
        modifier = Modifier.clickable { navController.navigate("findPwScreen") },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.find_password),
            color = MainTheme().colors().gray600Body3,
            style = MainTheme().typography().caption1Bold
        )
        // The arrow drawable comes from the design system's resources (`BdsR`), while its
        // accessibility description comes from the app's own strings.
        Image(
            painter = painterResource(id = BdsR.drawable.navigate_next),
            contentDescription = stringResource(id = R.string.description_navigate_next)
        )
    }
}

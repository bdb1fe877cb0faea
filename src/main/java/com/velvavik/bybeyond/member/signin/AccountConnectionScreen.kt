/*
 * Runs the account-connection step of sign-in: the user picks one account ID from a list of
 * duplicate accounts for a contact, enters that account's password and links it. All state lives
 * in the shared SignInViewModel. The radio list writes the selected ID and the password field
 * writes the password. The bottom button then passes both to linkAccount in a coroutine, together
 * with the redirected Kakao code and the client ID. A LaunchedEffect watches isLinkAccountSuccess,
 * shows a toast on success and, when a Kakao code is held, replaces this screen with the Kakao web
 * view route.
 */
package com.velvavik.bybeyond.member.signin

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velvavik.bybeyond.R
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybHeadline
import com.velvavik.bds.BybInput
import com.velvavik.bds.BybRadioButton
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.BybTransformation
import com.velvavik.bds.HeadlinePaddingTopSize
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bds.TextFieldOptions
import com.velvavik.bybeyond.theme.MainTheme
import kotlinx.coroutines.launch
import com.velvavik.data.Constants

@Composable
fun AccountConnectionScreen(model: SignInViewModel = hiltViewModel(), navController: NavHostController) {
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
   val context = LocalContext.current

    // The effect restarts each time isLinkAccountSuccess changes, and it also runs on first
    // composition. The inner check keeps those runs, and any change to false, from showing the
    // toast or navigating.
    LaunchedEffect(model.isLinkAccountSuccess) {
        if(model.isLinkAccountSuccess) {
            Toast.makeText(
                context,
                R.string.toast_message_account_connected,
                Toast.LENGTH_SHORT
            ).show()

            // Only a non-empty redirected Kakao code leads on to the web view. With an empty code
            // the toast still shows but the user stays on this screen. Both init calls on the
            // model run before navigation starts.
            if(model.kakaoRedirectedCode != "") {
                model.initStartWithKakaoValue()
                model.initStartWithKakaoAuthenticationValue()

                // 웹뷰 스크린으로 이동
                navController.navigate("kakaoWebViewScreen") {
                    // The inclusive popUpTo removes accountConnectionScreen itself from the back
                    // stack, so pressing back in the web view does not return to this screen.
                    popUpTo("accountConnectionScreen") {
                        inclusive = true
                    }
                }
            }
        }
    }


    Column(
        modifier = Modifier
            .background(MainTheme().colors().white)
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {
                        focusManager.clearFocus()
                    }
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back button does not pop this screen. It navigates to signInScreen and clears the
        // whole graph, inclusive, so the sign-in screen becomes the only entry on the stack.
        BybTopNavigation(
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.BACK,
            title = stringResource(R.string.account_connection),
            onClickPrefixBtn = {
                navController.navigate("signInScreen") {
                    popUpTo(navController.graph.id) {
                        inclusive = true
                    }
                }
            }
        )

        // weight(1F) gives the content only the height left after the top bar and button, so the
        // connect button stays at the bottom while the content scrolls above it.
        AccountConnectionContent(
            signInViewModel = model,
            navController = navController,
            modifier = Modifier.weight(1F)
        )

        // 연결하기 버튼
        BybButton(
            modifier = Modifier.padding(16.dp),
            mainTheme = MainTheme(),
            btnSize = ButtonSize.LARGE,
            text = stringResource(R.string.account_connection),
            textColor = MainTheme().colors().white,
            backgroundColor = MainTheme().colors().primary500,
            enabled = model.selectedAccountPassword != "",
            onClickBtn = {
                scope.launch {
                    // The launch runs in rememberCoroutineScope, so the call is cancelled if this
                    // screen leaves composition. The button is enabled only while the password is
                    // non-empty, and the selected ID is not checked before the call.
                    model.linkAccount(
                        code = model.kakaoRedirectedCode,
                        appClientId = Constants.AWS_CLIENT_ID,
                        id = model.selectedAccountId,
                        password = model.selectedAccountPassword
                    )
                }
            }
        )

    }
}

@Composable
fun AccountConnectionContent(
    signInViewModel: SignInViewModel,
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    // The content scrolls vertically so the radio list and password field stay reachable when the
    // keyboard takes up space.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The contact is joined directly to the resource string with no separator. When the
        // contact is empty, the headline shows only the resource text.
        BybHeadline(
            mainTheme = MainTheme(),
            headlineText = signInViewModel.selectedAccountContact + stringResource(id = R.string.headline_account_connection),
            headlinePaddingTopSize = HeadlinePaddingTopSize.SMALL
        )

        // contact 중복 가입이 있다는 안내 표시
        Text(
            text = stringResource(id = R.string.guide_to_account_connection),
            modifier = Modifier.padding(start = 30.dp, top = 10.dp, end = 30.dp),
            color = MainTheme().colors().gray700Body2,
            style = MainTheme().typography().caption1Regular
        )

        // 아이디 선택 및 입력칸, 비밀번호 찾기
        Column(modifier = Modifier.padding(start = 30.dp, top = 40.dp, end = 30.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            //아이디 선택 라디오버튼
            BybRadioButton(
                appClient = "BYB",
                mainTheme = MainTheme(),
                label = stringResource(id = R.string.id),
                itemList = signInViewModel.contactDuplicateAccountIdList,
                selectedItem = signInViewModel.selectedAccountId,
                setSelectedItem = { index, selectedItem ->
                    signInViewModel.onChangeSelectedAccountId(selectedItem, index)
                },
                onChangeItem = { item ->
                    signInViewModel.getMaskedId(item)
                }
            )

            Spacer(modifier = Modifier.height(40.dp))
            // PasswordInput and FindPasswordButton get the same model and controller as this
            // screen, so their changes go into the state that the connect button reads.
            PasswordInput(signInViewModel)
            Spacer(modifier = Modifier.height(16.dp))
            FindPasswordButton(navController)
        }

        // 중간에 빈 박스를 넣어서 공간 채우기
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
        )
    }
}

/**
 * Binds the password field to the model. The validation flag is true whenever the password is
 * non-empty, the same rule that enables the connect button. Input is limited to 16 characters and
 * masked by the PASSWORD transformation, with a button that toggles visibility.
 */
@Composable
fun PasswordInput(signInViewModel: SignInViewModel) {
    BybInput(
        mainTheme = MainTheme(),
        labelText = stringResource(id = R.string.password),
        inputText = signInViewModel.selectedAccountPassword,
        placeHolderText = stringResource(id = R.string.place_holder_password),
        onChangeInputText = signInViewModel::onChangeSelectedAccountPassword,
        options = TextFieldOptions(
            validation = signInViewModel.selectedAccountPassword != "",
            format = BybTransformation.PASSWORD,
            maxLength = 16,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password
            ),
            visibleButton = true,
        )
    )
}

/**
 * Pushes findPwScreen onto the stack without popping anything, so back from that screen returns
 * here. Text and arrow sit in one clickable Row, so a tap on either one navigates.
 */
@Composable
fun FindPasswordButton(navController: NavHostController) {
    Row(
        modifier = Modifier.clickable(onClick = {
            navController.navigate("findPwScreen")
        }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.find_password),
            color = MainTheme().colors().gray600Body3,
            style = MainTheme().typography().caption1Bold
        )
        // The arrow drawable comes from the design system's R, not the app's, and the string
        // resource gives accessibility services a description.
        Image(
            painter = painterResource(id = com.velvavik.bds.R.drawable.navigate_next),
            contentDescription = stringResource(id = R.string.description_navigate_next)
        )
    }
}

/*
 * Builds the two-stage password reset screen on top of FindPwViewModel, whose passwordState holds
 * every input value and validity flag shown here. The newPasswordAgainInputShow flag decides the
 * stage: while false, only the password field is shown and the button is used to verify it; once
 * true, the headline changes, the repeat field is revealed and the button rule and action switch
 * to setting the password. The input composables render from view model state and send edits back
 * through onChangeNewPassword and onChangeNewPasswordAgain, so the screen redraws as that state
 * changes.
 */
package com.velvavik.bybeyond.member.findpw

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybHeadline
import com.velvavik.bds.BybInput
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.BybTransformation
import com.velvavik.bds.HeadlinePaddingTopSize
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bds.TextFieldOptions
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.theme.MainTheme
import kotlinx.coroutines.launch

@Composable
fun NewPwScreen(navController: NavHostController, findPwViewModel: FindPwViewModel) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.SpaceBetween) {
        // The back button does not navigate here; it only raises isBackDialogOpen, leaving the
        // view model's state to drive whatever comes next.
        BybTopNavigation(mainTheme = MainTheme(), prefixBtnType = PrefixBtnType.BACK, title = context.resources.getString(R.string.reset_password), onClickPrefixBtn = {
            findPwViewModel.isBackDialogOpen.value = true
        })
        // weight(1f) lets this middle column take the leftover height, so SpaceBetween on the
        // outer column keeps the confirm button at the bottom.
        Column(verticalArrangement = Arrangement.Top, modifier = Modifier.weight(1f)) {
            // The headline text is recomputed from the same stage flag as the repeat field, so
            // both change together when the view model flips it.
            BybHeadline(mainTheme = MainTheme(), headlineText = getHeadline(findPwViewModel.passwordState.newPasswordAgainInputShow.value, context), headlinePaddingTopSize = HeadlinePaddingTopSize.SMALL)
            Column(modifier = Modifier.padding(start = 30.dp, top = 40.dp, end = 30.dp).fillMaxWidth(), verticalArrangement = Arrangement.SpaceBetween) {
                // Placed above PasswordInput, the repeat field animates in above the first field
                // when stage two starts, and the first field stays editable.
                AnimatedVisibility(visible = findPwViewModel.passwordState.newPasswordAgainInputShow.value) {
                    Column(modifier = Modifier, verticalArrangement = Arrangement.Top) {
                        PasswordAgainInput(findPwViewModel)
                        Spacer(modifier = Modifier.height(40.dp))
                    }
                }
                PasswordInput(findPwViewModel)
            }
        }
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            BybButton(
                mainTheme = MainTheme(),
                btnSize = ButtonSize.LARGE, text = stringResource(id = R.string.confirm),
                enabled = if (!findPwViewModel.passwordState.newPasswordAgainInputShow.value) {
                    findPwViewModel.passwordState.newPasswordSetButtonEnabled.value
                } else {
                    findPwViewModel.passwordState.newPasswordValid.value && findPwViewModel.passwordState.newPasswordAgainValid.value && findPwViewModel.passwordState.passwordMatch.value
                },
                onClickBtn = {
                    // First press verifies the new password, the second (with the repeat field shown) sets it
                    coroutineScope.launch {
                        // The stage flag is read when the coroutine runs, not when the screen was
                        // drawn; the scope from rememberCoroutineScope is cancelled if the screen
                        // leaves composition.
                        if(!findPwViewModel.passwordState.newPasswordAgainInputShow.value) {
                            findPwViewModel.onClickPasswordVerifyButton()
                        } else {
                            findPwViewModel.onClickSetPasswordButton()
                        }
                    }
                }
            )
        }
    }
}

@Composable
fun PasswordInput(findPwViewModel: FindPwViewModel) {
    // Typed text is not kept locally; the field shows newPassword, so an edit appears only after
    // onChangeNewPassword updates that state.
    BybInput(
        mainTheme = MainTheme(),
        labelText = stringResource(id = R.string.password),
        inputText = findPwViewModel.passwordState.newPassword.value,
        placeHolderText = stringResource(id = R.string.please_enter_password),
        onChangeInputText = {
            findPwViewModel.onChangeNewPassword(it)
        },
        options = TextFieldOptions(
            supportingText = stringResource(id = R.string.supporting_text_password),
            validation = findPwViewModel.passwordState.newPasswordValid.value,
            format = BybTransformation.PASSWORD,
            maxLength = 16,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            visibleButton = true,
        )
    )
}

@Composable
fun PasswordAgainInput(findPwViewModel: FindPwViewModel) {
    // Both fields cap input at 16 characters, so a valid repeat can never be longer than the first
    // password.
    BybInput(
        mainTheme = MainTheme(),
        labelText = stringResource(id = R.string.password_repeat),
        inputText = findPwViewModel.passwordState.newPasswordAgain.value,
        placeHolderText = stringResource(id = R.string.please_enter_password_again),
        onChangeInputText = {
            findPwViewModel.onChangeNewPasswordAgain(it)
        },
        options = TextFieldOptions(
            validation = findPwViewModel.passwordState.newPasswordAgainValid.value,
            format = BybTransformation.PASSWORD,
            maxLength = 16,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            visibleButton = true,
            supportingText = if(!findPwViewModel.passwordState.passwordMatch.value) stringResource(id = R.string.password_not_match) else ""
        )
    )
}

/**
 * Taking a Context instead of calling stringResource lets this run outside a composable; true
 * gives the repeat prompt, false the first-entry prompt.
 */
fun getHeadline(newPasswordAgainInputShow: Boolean, context: Context): String {
    return if(newPasswordAgainInputShow) {
        context.getString(R.string.please_enter_a_new_password_again)
    } else {
        context.getString(R.string.please_enter_a_new_password)
    }
}

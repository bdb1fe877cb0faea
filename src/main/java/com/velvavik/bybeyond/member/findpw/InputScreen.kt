/*
 * Renders the password-recovery input screen, where the user enters an ID, then a phone number or
 * email, then a verification code. All inputs and flags live in the view model's contactState and
 * verifyState. The screen reads those values to decide what to show, and three LaunchedEffects
 * write derived values back: contact validity, the verify-button enabled flag and the headline
 * text. One bottom button launches onInputVerifyClick in a coroutine, and its label and enabled
 * rule depend on whether the ID is verified. Navigation events from the view model are dispatched
 * as they are read, and formatSeconds turns the countdown into mm:ss.
 */
package com.velvavik.bybeyond.member.findpw

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybHeadline
import com.velvavik.bds.BybInput
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.BybTransformation
import com.velvavik.bds.FocusState
import com.velvavik.bds.HeadlinePaddingTopSize
import com.velvavik.bds.InputValidState
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bds.TextFieldOptions
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.bybeyond.util.RegexUtil
import com.velvavik.bybeyond.util.handleActivityNavigationEvent
import com.velvavik.bybeyond.util.handleComposableNavigationEvent
import kotlinx.coroutines.launch

/**
 * Passed as the supportingTextDelay option of the verification-code field only; its unit is
 * whatever BybInput's option of that name expects.
 */
const val supportingTextDelay = 1000

@Composable
fun InputScreen(
    navController: NavHostController,
    findPwViewModel: FindPwViewModel
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // collectAsState starts at null until the flow emits. This line runs on every recomposition,
    // so how often a navigation fires depends on what getContentIfNotHandled returns each time it
    // is called.
    val navigationEvent = findPwViewModel.navigationFlow.collectAsState(null).value?.getContentIfNotHandled()
    if (navigationEvent is BaseViewModel.NavigationEvent.ToOtherActivity) {
        handleActivityNavigationEvent(navigationEvent, context, true)
    } else if (navigationEvent is BaseViewModel.NavigationEvent.ToOtherComposable) {
        handleComposableNavigationEvent(navigationEvent, navController)
    }

    // Keyed on both the phone number and findType, so switching to phone mode re-validates the
    // existing number. The findType guard keeps this effect and the email effect below from both
    // writing the shared verifyButtonEnabled flag.
    LaunchedEffect(
        findPwViewModel.contactState.phoneNumber.value,
        findPwViewModel.contactState.findType.value
    ) {
        if(findPwViewModel.contactState.findType.value == FindType.PHONE_NUMBER) {
            // The same result drives both the button's enabled state and the field's validation
            // display, so the two always agree.
            val phoneNumberValid: Boolean =
                RegexUtil.phoneNumberValidRegex.matches(findPwViewModel.contactState.phoneNumber.value)
            findPwViewModel.verifyState.verifyButtonEnabled.value = phoneNumberValid
            findPwViewModel.contactState.phoneNumberValid.value = phoneNumberValid
        }
    }

    LaunchedEffect(
        findPwViewModel.contactState.email.value,
        findPwViewModel.contactState.findType.value
    ) {
        if(findPwViewModel.contactState.findType.value == FindType.EMAIL) {
            // The only email check is length. For example, "a@b" (3 characters) passes and enables
            // the button, while "ab" fails.
            val emailValid: Boolean =
                findPwViewModel.contactState.email.value.length >= 3
            findPwViewModel.verifyState.verifyButtonEnabled.value = emailValid
            findPwViewModel.contactState.emailValid.value = emailValid
        }
    }

    // Re-runs when the mode or either verification flag changes. Priority is contactVerified, then
    // idVerified, then the default ID headline. If both flags are true, the authentication-number
    // headline wins.
    LaunchedEffect(
        findPwViewModel.contactState.findType.value,
        findPwViewModel.verifyState.idVerified.value,
        findPwViewModel.verifyState.contactVerified.value
    ) {
        if(findPwViewModel.verifyState.contactVerified.value) {
            findPwViewModel.onChangeHeadlineText(context.resources.getString(R.string.headline_authentication_number))
        } else if(findPwViewModel.verifyState.idVerified.value) {
            // Covers both FindType values handled on this screen, and the chosen headline follows
            // the current contact mode.
            when(findPwViewModel.contactState.findType.value) {
                FindType.PHONE_NUMBER -> {
                    findPwViewModel.onChangeHeadlineText(context.resources.getString(R.string.headline_phone_number))
                }
                FindType.EMAIL -> {
                    findPwViewModel.onChangeHeadlineText(context.resources.getString(R.string.headline_email))
                }
            }
        } else {
            findPwViewModel.onChangeHeadlineText(context.resources.getString(R.string.headline_id))
        }
    }

    // SpaceBetween, with the inner column's weight(1f), lets the fields take the free height so
    // the button sits at the bottom.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // The back button does not navigate directly. It only sets isBackDialogOpen for a dialog
        // driven by the view model.
        BybTopNavigation(
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.BACK,
            title = context.resources.getString(R.string.find_password),
            onClickPrefixBtn = {
                findPwViewModel.isBackDialogOpen.value = true
            }
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BybHeadline(
                mainTheme = MainTheme(),
                headlineText = findPwViewModel.headlineText.value,
                headlinePaddingTopSize = HeadlinePaddingTopSize.SMALL
            )
            Spacer(Modifier.height(40.dp))
            Column(
                modifier = Modifier
                    .padding(horizontal = 30.dp, vertical = 0.dp)
                    .fillMaxWidth(),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // Fields are stacked in reverse flow order: the code input on top, then contact,
                // with ID at the bottom. Each newly revealed step therefore animates in above the
                // earlier ones.
                AnimatedVisibility(
                    visible = findPwViewModel.verifyState.verifyInputShow.value
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        VerifyCodeInput(findPwViewModel)
                        Spacer(Modifier.height(40.dp))
                    }
                }
                AnimatedVisibility(
                    visible = findPwViewModel.contactState.contactInputShow.value
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only one contact field is composed at a time. Switching findType
                        // replaces PhoneNumberInput with EmailInput rather than hiding it.
                        when (findPwViewModel.contactState.findType.value) {
                            FindType.PHONE_NUMBER -> {
                                PhoneNumberInput(findPwViewModel)
                            }
                            FindType.EMAIL -> {
                                EmailInput(findPwViewModel)
                            }
                        }
                        Spacer(Modifier.height(40.dp))
                    }
                }
                IdInput(findPwViewModel)
            }
        }

        // Before the ID is verified, the button reads "confirm" and is enabled by idValid.
        // Afterwards it reads "authentication request" and is enabled by verifyButtonEnabled,
        // which the effects above compute.
        if (findPwViewModel.verifyState.verifyButtonShow.value) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                BybButton(
                    mainTheme = MainTheme(),
                    btnSize = ButtonSize.LARGE,
                    text = stringResource(if (!findPwViewModel.verifyState.idVerified.value) R.string.confirm else R.string.authentication_request),
                    enabled = if (!findPwViewModel.verifyState.idVerified.value) findPwViewModel.contactState.idValid.value else findPwViewModel.verifyState.verifyButtonEnabled.value,
                    onClickBtn = {
                        coroutineScope.launch {
                            // rememberCoroutineScope is tied to this composition, so leaving the
                            // screen cancels a click that is still running.
                            onInputVerifyClick(findPwViewModel)
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun IdInput(findPwViewModel: FindPwViewModel) {
    // The focus request is read during composition, and only an ID_INPUT target makes the field
    // request focus.
    val focusRequestTarget = findPwViewModel.focusRequestFlow.collectAsState(null).value?.getContentIfNotHandled()
    BybInput(
        mainTheme = MainTheme(),
        labelText = stringResource(R.string.id),
        inputText = findPwViewModel.contactState.id.value,
        placeHolderText = stringResource(R.string.place_holder_id),
        enabled = findPwViewModel.contactState.idInputEnabled.value,
        onChangeInputText = { newId ->
            findPwViewModel.onChangeId(newId)
        },
        options = TextFieldOptions(
            maxLength = 100,
            validation = findPwViewModel.contactState.idValid.value,
            handleFocusRequester = { focusRequester ->
                if (focusRequestTarget == FindPasswordFocusTarget.ID_INPUT) {
                    focusRequester.requestFocus()
                }
            })
    )
}

@Composable
fun PhoneNumberInput(
    findPwViewModel: FindPwViewModel
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            contentAlignment = Alignment.CenterStart
        ) {
            // Disabled while contactInputDisable is set. The typed value is stored in phoneNumber,
            // which the first effect in InputScreen matches against the phone regex.
            BybInput(
                mainTheme = MainTheme(),
                labelText = stringResource(R.string.phone_number),
                inputText = findPwViewModel.contactState.phoneNumber.value,
                placeHolderText = stringResource(R.string.place_holder_phone_number),
                enabled = !findPwViewModel.contactState.contactInputDisable.value,
                onChangeInputText = { newPhoneNumber: String ->
                    findPwViewModel.onChangePhoneNumber(newPhoneNumber)
                },
                options = TextFieldOptions(
                    maxLength = 11,
                    validation = findPwViewModel.contactState.phoneNumberValid.value,
                    format = BybTransformation.PHONE_NUMBER,
                    supportingText = if (findPwViewModel.verifyState.verifyAgainLabelShow.value) {
                        stringResource(R.string.authentication_code_cannot_be_requested_again_for_30_seconds)
                    } else "",
                )
            )
        }
        Spacer(Modifier.height(16.dp))
        // Tapping the link sets findType to EMAIL. That swaps in EmailInput and re-runs the
        // effects keyed on findType, so the button state is recomputed from the email.
        if (findPwViewModel.contactState.setTimeButtonVisible.value) {
            Text(
                text = stringResource(R.string.find_with_email),
                modifier = Modifier
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            findPwViewModel.setFindType(FindType.EMAIL)
                        }
                    )
                    .align(Alignment.CenterHorizontally),
                color = MainTheme().colors().gray600Body3,
                style = MainTheme().typography().caption1Bold
            )
        }
    }
}

@Composable
fun EmailInput(findPwViewModel: FindPwViewModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            contentAlignment = Alignment.CenterStart
        ) {
            // No maxLength or format is passed here, unlike the phone field, so the only limit is
            // the length check in InputScreen's email effect.
            BybInput(
                mainTheme = MainTheme(),
                labelText = stringResource(R.string.email),
                inputText = findPwViewModel.contactState.email.value,
                placeHolderText = stringResource(R.string.place_holder_email),
                enabled = !findPwViewModel.contactState.contactInputDisable.value,
                onChangeInputText = { newText: String ->
                    findPwViewModel.onChangeEmailInput(newText)
                },
                options = TextFieldOptions(
                    validation = findPwViewModel.contactState.emailValid.value,
                )
            )
        }
        Spacer(Modifier.height(16.dp))
        // Mirror of the phone link: it switches findType back to PHONE_NUMBER, and the phone
        // effect re-validates the number already stored.
        if (findPwViewModel.contactState.setTimeButtonVisible.value) {
            Text(
                text = stringResource(R.string.find_with_phone_number),
                modifier = Modifier
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            findPwViewModel.setFindType(FindType.PHONE_NUMBER)
                        }
                    )
                    .align(Alignment.CenterHorizontally),
                color = MainTheme().colors().gray600Body3,
                style = MainTheme().typography().caption1Bold
            )
        }
    }

}

@Composable
fun VerifyCodeInput(findPwViewModel: FindPwViewModel) {
    // Read at composition time. The customValidation lambda below captures this value, so it
    // reflects the countdown as of the last recomposition.
    val isTimeLeft =
        findPwViewModel.verifyState.leftSeconds.value > 0

    // Kept local to this composable and starts as NEVER_FOCUSED, so no mismatch message or invalid
    // state shows before the user has used the field.
    val fieldFocusState: MutableState<FocusState> = remember {
        mutableStateOf(FocusState.NEVER_FOCUSED)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BybInput(
            mainTheme = MainTheme(),
            labelText = stringResource(R.string.authentication_number),
            inputText = findPwViewModel.verifyState.verifyCode.value,
            placeHolderText = stringResource(R.string.place_holder_authentication_number),
            onChangeInputText = { newVerifyCode ->
                findPwViewModel.onChangeVerifyCode(newVerifyCode)
            },
            options = TextFieldOptions(
                validation = findPwViewModel.verifyState.verifyInputValid.value,
                maxLength = 6,
                supportingText = if (!isTimeLeft) {
                    stringResource(R.string.please_retry_authentication)
                } else if (fieldFocusState.value != FocusState.NEVER_FOCUSED && fieldFocusState.value != FocusState.FOCUSED) {
                    stringResource(R.string.supporting_text_not_match_authentication_number)
                } else "",
                supportingTextDelay = supportingTextDelay,
                customValidation = { focusState ->
                    if(!isTimeLeft) InputValidState.INVALID
                    else {
                        when(focusState) {
                            FocusState.NEVER_FOCUSED -> InputValidState.IDLE
                            FocusState.FOCUSED -> InputValidState.ACTIVE
                            FocusState.NOT_FOCUSED -> {
                                if (!findPwViewModel.verifyState.verifyInputValid.value){
                                    InputValidState.INVALID
                                } else InputValidState.IDLE
                            }
                        }
                    }
                },
                trailingComposable = {
                    Text(
                        text = formatSeconds(findPwViewModel.verifyState.leftSeconds.value),
                        modifier = Modifier.align(Alignment.End),
                        style = TextStyle(
                            color = if (findPwViewModel.verifyState.leftSeconds.value > 0) MainTheme().colors().primary500 else MainTheme().colors().error500,
                            fontWeight = FontWeight.Bold
                        )
                    )
                },
                focusListener = remember (fieldFocusState) {
                    { focus: androidx.compose.ui.focus.FocusState ->
                        if (!focus.isFocused && !focus.hasFocus) {
                            fieldFocusState.value = FocusState.NOT_FOCUSED
                        } else {
                            fieldFocusState.value = FocusState.FOCUSED
                        }
                    }
                }
            )
        )
        Spacer(Modifier.height(16.dp))
        // The retry link is shown only while verifyAgainButtonShow is set. It asks the view model
        // to open its request-again dialog rather than requesting a code directly.
        if (findPwViewModel.verifyState.verifyAgainButtonShow.value) {
            Text(
                text = stringResource(R.string.retry_request),
                modifier = Modifier
                    .padding(bottom = 9.dp)
                    .clickable {
                        findPwViewModel.openRequestAgainDialog()
                    },
                style = TextStyle(
                    color = MainTheme().colors().gray300Disable,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

/**
 * Splits seconds into minutes and the remainder, each padded to two digits. For example, 125 gives
 * 2 and 5, so "02:05", and 0 gives "00:00". Minutes are not capped, so 6000 gives "100:00".
 */
fun formatSeconds(seconds: Int): String {
    val minutes = seconds / 60
    val remainingSeconds = seconds % 60

    return String.format("%02d:%02d", minutes, remainingSeconds)
}

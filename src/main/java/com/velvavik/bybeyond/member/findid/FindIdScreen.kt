/*
 * Builds the find-ID flow in Compose: a top bar, a headline, one contact field (phone number or
 * email) chosen by the view model's find type, an optional verification-code field, and a bottom
 * request button. All state sits in the Hilt-provided FindIdViewModel. The composables read its
 * state holders and write back either through its methods or by setting values directly.
 * LaunchedEffect blocks in FindIdScreen derive button enablement, phone validity and headline text
 * whenever the contact values, find type or request flag change. Navigation, toast and focus
 * requests come in as flows collected as state, and are acted on only when getContentIfNotHandled
 * returns a non-null value. Suspend actions are launched on scopes from rememberCoroutineScope, so
 * they are cancelled when the composable that owns the scope leaves composition.
 */
package com.velvavik.bybeyond.member.findid

import android.widget.Toast
import androidx.activity.compose.BackHandler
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
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybHeadline
import com.velvavik.bds.BybInput
import com.velvavik.bds.BybModal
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Passed unchanged as supportingTextDelay to the verification-code field's TextFieldOptions;
 * BybInput defines its unit and effect.
 */
const val supportingTextDelay = 1000

/**
 * Root of the screen; the caller passes navController so that composable navigation events and the
 * exit dialog can navigate.
 */
@Composable
fun FindIdScreen(
    navController: NavHostController
) {
    // hiltViewModel scopes the instance to the current ViewModelStoreOwner, so its state outlives
    // recompositions of this function.
    val findIdViewModel = hiltViewModel<FindIdViewModel>()
    val context = LocalContext.current
    // Read during composition, so a pending event is handled in the same pass in which
    // getContentIfNotHandled yields it.
    val navigationEvent = findIdViewModel.navigationFlow.collectAsState().value?.getContentIfNotHandled()
    val toastMessage = findIdViewModel.toastRequestFlow.collectAsState().value?.getContentIfNotHandled()
    val scope = rememberCoroutineScope()
    // Holds the last Toast shown, so the next message can cancel it rather than queue behind it.
    val toast = remember { mutableStateOf<Toast?>(null) }


    navigationEvent?.let {
        // Only activity and composable targets are handled; every other NavigationEvent subtype is
        // ignored here.
        when(it) {
            is BaseViewModel.NavigationEvent.ToOtherActivity -> handleActivityNavigationEvent(it, context, true,)
            is BaseViewModel.NavigationEvent.ToOtherComposable -> handleComposableNavigationEvent(it, navController)
            else -> {}
        }
    }

    toastMessage?.let {
        // Cancel first so that rapid messages replace each other on screen.
        toast.value?.cancel()
        toast.value = Toast.makeText(context, it, Toast.LENGTH_SHORT)
        toast.value?.show()
    }

    // Always enabled, and it toggles rather than opens, so pressing back while the modal is
    // showing closes it again.
    BackHandler(enabled = true) {
        findIdViewModel.isBackDialogOpen.value = !findIdViewModel.isBackDialogOpen.value
    }

    // Restarts on any phone-number edit or find-type switch, but does nothing unless the phone
    // type is active. Regex.matches needs the whole string to match, so a partial number sets both
    // the button and the field's validation to false.
    LaunchedEffect(findIdViewModel.contactState.phoneNumber.value, findIdViewModel.contactState.findType.value) {
        if(findIdViewModel.contactState.findType.value == FindType.PHONE_NUMBER) {
            val result = RegexUtil.phoneNumberValidRegex.matches(findIdViewModel.contactState.phoneNumber.value)
            findIdViewModel.verifyState.verifyButtonEnabled.value = result
            findIdViewModel.contactState.phoneNumberValid.value = result
        }
    }
    // Does no validation itself; it copies whatever emailValid holds when the email or find type
    // changes into the button's enabled flag.
    LaunchedEffect(findIdViewModel.contactState.email.value, findIdViewModel.contactState.findType.value) {
        if(findIdViewModel.contactState.findType.value == FindType.EMAIL) {
            findIdViewModel.verifyState.verifyButtonEnabled.value = findIdViewModel.contactState.emailValid.value
        }
    }
    // Once a code has been requested, the authentication-number headline wins whatever the find
    // type is. Before that, the type picks the headline, and a null type leaves the current text
    // unchanged.
    LaunchedEffect(findIdViewModel.contactState.findType.value, findIdViewModel.verifyState.verifyRequested.value) {
        if(findIdViewModel.verifyState.verifyRequested.value) {
            findIdViewModel.onChangeHeadlineText(context.resources.getString(R.string.headline_authentication_number))
        } else {
            when(findIdViewModel.contactState.findType.value) {
                FindType.PHONE_NUMBER -> findIdViewModel.onChangeHeadlineText(context.resources.getString(R.string.headline_phone_number))
                FindType.EMAIL -> findIdViewModel.onChangeHeadlineText(context.resources.getString(R.string.headline_email))
                null -> {}
            }
        }
    }

    // Outer column: top bar, headline, then the content area, which holds the scrollable inputs
    // and the bottom button.
    Column(modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        BybTopNavigation(
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.BACK,
            title = context.resources.getString(R.string.find_id),
            onClickPrefixBtn = { findIdViewModel.isBackDialogOpen.value = true })
        BybHeadline(mainTheme = MainTheme(), headlineText = findIdViewModel.headlineText.value, headlinePaddingTopSize = HeadlinePaddingTopSize.SMALL)
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween, // 버튼은 하단
            horizontalAlignment = Alignment.Start
        ) {
            // 상단 내용 — weight(1f)로 스크롤 가능하게
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 30.dp, end = 30.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // Fixed 40dp gap between the headline and the first input.
                Spacer(Modifier.height(40.dp))
                // The code field appears above the contact field and animates in and out with
                // verifyInputShow.
                AnimatedVisibility(findIdViewModel.verifyState.verifyInputShow.value) {
                    Column {
                        VerifyCodeInput(findIdViewModel)
                        Spacer(Modifier.height(40.dp))
                    }
                }
                // A null find type renders no contact field, and the switch links inside each
                // field are then absent too.
                when (findIdViewModel.contactState.findType.value) {
                    FindType.PHONE_NUMBER -> PhoneNumberInput(findIdViewModel)
                    FindType.EMAIL -> EmailInput(findIdViewModel)
                    null -> {}
                }
                // Small trailing gap so the last input is not flush against the scroll edge.
                Spacer(Modifier.height(10.dp))
            }
            // 하단 버튼 — 항상 아래 고정
            if (findIdViewModel.verifyState.verifyButtonShow.value) {
                // Present only while verifyButtonShow is true; its enabled state comes from the
                // LaunchedEffect blocks above.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The click launches verifyFindId on this screen's remembered scope, so the
                    // request is cancelled if the screen leaves composition.
                    BybButton(
                        mainTheme = MainTheme(),
                        btnSize = ButtonSize.LARGE,
                        text = stringResource(id = R.string.authentication_request),
                        enabled = findIdViewModel.verifyState.verifyButtonEnabled.value,
                        onClickBtn = { scope.launch { verifyFindId(findIdViewModel) } }
                    )
                }
            }
        }
    }
    // Shown whenever isBackDialogOpen is true, whether it was set by the system back key or the
    // top-bar back button.
    if(findIdViewModel.isBackDialogOpen.value) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(id = R.string.dialog_body_account_info_screen_back_button),
            leftBtnText = stringResource(id = R.string.dialog_button_close),
            rightBtnText = stringResource(id = R.string.dialog_button_exit),
            onClickLeftBtn = { findIdViewModel.isBackDialogOpen.value = false },
            onClickRightBtn = {
                navController.navigate("signInScreen") {
                    // popUpTo without inclusive removes every entry above the start destination
                    // but keeps the start destination itself, then pushes signInScreen.
                    popUpTo(navController.graph.startDestinationId)
                }
            }
        )
    }
}

/**
 * Phone-number field plus a link to switch to email lookup.
 */
@Composable
fun PhoneNumberInput(
    findIdViewModel: FindIdViewModel,
) {
    val focusRequestFlow = findIdViewModel.focusRequestFlow
    // The field takes focus only when the latest focus request names PHONE_NUMBER_INPUT; other
    // targets are ignored here.
    val focusRequestTarget = focusRequestFlow.collectAsState().value?.getContentIfNotHandled()
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.CenterStart
        ) {
            // Caps raw input at 11 characters. The PHONE_NUMBER transformation formats the
            // display, and the shown validity mirrors phoneNumberValid set by the screen-level
            // effect.
            BybInput(
                mainTheme = MainTheme(),
                labelText = stringResource(id = R.string.phone_number),
                inputText = findIdViewModel.contactState.phoneNumber.value,
                placeHolderText = stringResource(
                    id = R.string.place_holder_phone_number,
                ),
                onChangeInputText = { findIdViewModel.onChangePhoneNumber(it) },
                options = TextFieldOptions(
                    validation = findIdViewModel.contactState.phoneNumberValid.value,
                    format = BybTransformation.PHONE_NUMBER,
                    maxLength = 11,
                    handleFocusRequester = {if(focusRequestTarget == FindIdFocusTarget.PHONE_NUMBER_INPUT) it.requestFocus()},
                    clearButton = true
                )
            )
        }
        // Hidden after a code request, so the find type cannot be switched while a verification is
        // in progress.
        if (!findIdViewModel.verifyState.verifyRequested.value) {
            Text(
                text = stringResource(id = R.string.find_with_email),
                modifier = Modifier
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) { scope.launch{selectEmailFindType(findIdViewModel)} }
                    .padding(top = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MainTheme().colors().gray600Body3,
                style = MainTheme().typography().caption1Bold
            )
        }
    }
}
/**
 * Email counterpart of PhoneNumberInput, with the same focus and switch-link handling.
 */
@Composable
fun EmailInput(findIdViewModel: FindIdViewModel) {
    val focusRequestFlow = findIdViewModel.focusRequestFlow
    val focusRequestedTarget = focusRequestFlow.collectAsState().value?.getContentIfNotHandled()
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.CenterStart
        ) {
            // Unlike the phone field, this one has no maxLength or format transformation; validity
            // comes straight from emailValid.
            BybInput(
                mainTheme = MainTheme(),
                labelText = stringResource(id = R.string.email),
                inputText = findIdViewModel.contactState.email.value,
                placeHolderText = stringResource(
                    id = R.string.place_holder_email,
                ),
                onChangeInputText = {findIdViewModel.onChangeEmailInput(it)},
                options = TextFieldOptions(
                    validation = findIdViewModel.contactState.emailValid.value,
                    handleFocusRequester = {if(focusRequestedTarget == FindIdFocusTarget.EMAIL_INPUT) it.requestFocus()},
                    clearButton = true
                )
            )
        }
        // Same rule as the phone field: the link to phone lookup disappears once a code is
        // requested.
        if (!findIdViewModel.verifyState.verifyRequested.value) {
            Text(
                text = stringResource(id = R.string.find_with_phone_number),
                modifier = Modifier
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) { scope.launch{selectPhoneNumberFindType(findIdViewModel)} }
                    .padding(top = 16.dp)
                    .align(Alignment.CenterHorizontally),
                style = MainTheme().typography().caption1Bold,
                color = MainTheme().colors().gray600Body3
            )
        }
    }
}
/**
 * Verification-code field with a countdown, focus-driven error display, and a retry link that
 * opens a resend dialog.
 */
@Composable
fun VerifyCodeInput(findIdViewModel: FindIdViewModel) {
    val scope = rememberCoroutineScope()
    val focusRequestFlow = findIdViewModel.focusRequestFlow
    val focusRequestTarget = focusRequestFlow.collectAsState().value?.getContentIfNotHandled()
    // Any leftSeconds of 0 or below counts as expired.
    val isTimerAlive = findIdViewModel.verifyState.leftSeconds.value > 0
    // Local to this composable and starting as NEVER_FOCUSED. The focus listener moves it between
    // FOCUSED and NOT_FOCUSED, and it never returns to NEVER_FOCUSED while composed.
    val focusState = remember { mutableStateOf(FocusState.NEVER_FOCUSED) }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BybInput(
            mainTheme = MainTheme(),
            labelText = stringResource(R.string.authentication_number),
            inputText = findIdViewModel.verifyState.verifyCode.value,
            placeHolderText = stringResource(R.string.place_holder_authentication_number),
            onChangeInputText = {
                findIdViewModel.onChangeVerifyCode(it)
            },
            options = TextFieldOptions(
                validation = findIdViewModel.verifyState.verifyInputValid.value,
                supportingText = if(!isTimerAlive) stringResource(R.string.please_retry_authentication) else {
                    // With time left, no supporting text shows while the field is focused or
                    // untouched; the mismatch text appears only after the field loses focus.
                    when(focusState.value) {
                        FocusState.FOCUSED, FocusState.NEVER_FOCUSED -> ""
                        else -> stringResource(R.string.supporting_text_not_match_authentication_number)
                    }
                },
                supportingTextDelay = supportingTextDelay,
                customValidation = {
                    when(isTimerAlive) {
                        // An expired timer forces INVALID whatever the focus state is.
                        false -> InputValidState.INVALID
                        true -> {
                            when(it){
                                // Here it is the focus state BybInput passes in, not the local
                                // focusState. An untouched field stays IDLE.
                                FocusState.NEVER_FOCUSED -> InputValidState.IDLE
                                FocusState.FOCUSED -> InputValidState.ACTIVE
                                // After a blur, verifyInputValid decides the result. For example,
                                // with 30 seconds left and verifyInputValid false, the result is
                                // INVALID; with verifyInputValid true it is IDLE.
                                FocusState.NOT_FOCUSED -> {
                                    if(!findIdViewModel.verifyState.verifyInputValid.value) {
                                        InputValidState.INVALID
                                    } else {
                                        InputValidState.IDLE
                                    }
                                }
                            }
                        }
                    }
                },
                trailingComposable = {
                    Text(
                        text = formatSeconds(findIdViewModel.verifyState.leftSeconds.value),
                        modifier = Modifier.align(Alignment.End),
                        style = TextStyle(color = if(findIdViewModel.verifyState.leftSeconds.value > 0) MainTheme().colors().primary500 else MainTheme().colors().error500, fontWeight = FontWeight.Bold)
                    )
                },
                maxLength = 6,
                handleFocusRequester = {if(focusRequestTarget == FindIdFocusTarget.VERIFY_CODE_INPUT) it.requestFocus()},
                focusListener = {
                    when {
                        // The field counts as unfocused only when neither it nor any child has
                        // focus; every other case is treated as focused.
                        !it.isFocused && !it.hasFocus -> focusState.value = FocusState.NOT_FOCUSED
                        else -> focusState.value = FocusState.FOCUSED
                    }
                }
            )
        )
        // Separates the code field from the retry link.
        Spacer(Modifier.height(16.dp))
        // Tapping the link only opens the confirmation dialog; the resend runs from the dialog's
        // right button.
        if(findIdViewModel.verifyState.verifyAgainButtonShow.value) {
            Text(
                text = stringResource(id = R.string.retry_request),
                modifier = Modifier
                    .padding(bottom = 9.dp)
                    .clickable { findIdViewModel.openRequestAgainDialog() },
                style = TextStyle(color = MainTheme().colors().gray300Disable, fontWeight = FontWeight.Bold)
            )
        }
        // The dialog gets this composable's scope, so a resend still running is cancelled if the
        // code field is hidden.
        if(findIdViewModel.isRequestAgainDialogOpen.value) RequestVerifyCodeDialog(findIdViewModel, scope)
    }
}
@Composable
fun RequestVerifyCodeDialog(findIdViewModel: FindIdViewModel, coroutineScope: CoroutineScope) {
    // The right button closes the dialog first, then launches resendVerifyCode on the scope it was
    // given.
    BybModal(
        mainTheme = MainTheme(),
        bodyText = stringResource(id = R.string.dialog_body_re_request_authentication_number),
        leftBtnText = stringResource(id = R.string.dialog_button_close),
        rightBtnText = stringResource(id = R.string.dialog_button_request),
        onClickLeftBtn = { findIdViewModel.closeRequestAgainDialog()},
        onClickRightBtn = { findIdViewModel.closeRequestAgainDialog()
            coroutineScope.launch{resendVerifyCode(findIdViewModel)} }
    )
}

/**
 * Turns a second count into minutes and seconds for the countdown label.
 */
fun formatSeconds(seconds: Int): String {
    // Integer division, and minutes are not capped at 59: for example, 125 gives 2 and 5, so
    // "02:05", and 3600 gives "60:00".
    val minutes = seconds / 60
    val remainingSeconds = seconds % 60
    // Both parts are zero-padded to two digits, but a negative input keeps its sign in the seconds
    // part.
    return String.format("%02d:%02d", minutes, remainingSeconds)
}

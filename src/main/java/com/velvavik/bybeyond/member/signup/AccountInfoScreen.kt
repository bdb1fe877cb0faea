/*
 * Compose screen for the account step of sign-up, where the ID, password and password-repeat
 * fields appear one after another. All of its state lives in SignUpViewModel: the screen reads the
 * model's values and reports every edit, focus change and visibility change back through the
 * model's onChange methods. Keyed LaunchedEffects react to those values to move focus, reset ID
 * availability, change the headline and navigate away after a successful sign-up. A single bottom
 * button acts on whichever field has focus, and back presses go through an exit dialog that resets
 * every sign-up value before returning to the sign-in route.
 */
package com.velvavik.bybeyond.member.signup

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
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
import com.velvavik.bybeyond.theme.MainTheme
import kotlinx.coroutines.launch

/**
 * Root of the step: registers the reactive effects and the back handling, then lays out the top
 * bar, the scrollable fields and the bottom button.
 */
@Composable
fun AccountInfoScreen(
    model: SignUpViewModel = hiltViewModel(), navController: NavHostController
) {
    // Used by the tap detector on the outer column so that tapping outside an input clears focus
    // and hides the keyboard.
    val focusManager = LocalFocusManager.current
    // Scope tied to this composition, used to start the suspend functions checkIdAndMoveFocus and
    // submitSignUp from the click handler; their coroutines end when the screen leaves
    // composition.
    val scope = rememberCoroutineScope()

    /**
     * 필드 가시성에 따른 상단 필드(헤드라인) 변경
     */
    LaunchedEffect(key1 = model.passwordFieldVisible) {
        // The effect restarts on every change of the flag, but only a true value updates the
        // headline field, so hiding the password field leaves the headline unchanged.
        if (model.passwordFieldVisible) {
            model.onChangeAccountInfoTopField(SignUpViewModel.AccountInfoField.PASSWORD)
        }
    }
    LaunchedEffect(key1 = model.passwordRepeatFieldVisible) {
        // Showing the repeat field moves the headline on to PASSWORD_REPEAT, the last of the three
        // steps.
        if (model.passwordRepeatFieldVisible) {
            model.onChangeAccountInfoTopField(SignUpViewModel.AccountInfoField.PASSWORD_REPEAT)
        }
    }

    /**
     * 회원가입 성공시 회원가입 완료 스크린으로 이동
     */
    LaunchedEffect(key1 = model.signUpSuccess) {
        // Clearing up to and including the graph root means back from the completion route cannot
        // return into sign-up.
        if (model.signUpSuccess) {
            navController.navigate("signUpCompletionScreen") {
                popUpTo(navController.graph.id) { inclusive = true }
            }
        }
    }

    /**
     * 아이디 중복검사를 통과한 경우
     */
    LaunchedEffect(key1 = model.idAvailable) {
        // A false value, as set by the ID-edit effect below, does nothing here; only a passed
        // duplicate check moves the flow forward.
        if (model.idAvailable) {
            // 패스워드가 유효하고 패스워드 확인 필드가 보이면 패스워드 확인 필드로 포커스 할당,
            // 그렇지 않으면 패스워드 필드를 보이고 패스워드 필드로 포커스 할당
            if (model.isPasswordValid && model.passwordRepeatFieldVisible) {
                // If the password was already done, it is not revealed again; focus skips straight
                // to the repeat field.
                model.onChangeAccountInfoFocusedField(SignUpViewModel.AccountInfoField.PASSWORD_REPEAT)
            } else {
                // The first pass reveals the password field before handing focus to it, so the
                // field exists when its focus requester runs.
                model.onChangePasswordFieldVisible(true)
                model.onChangeAccountInfoFocusedField(SignUpViewModel.AccountInfoField.PASSWORD)
            }
        }
    }

    /** 값 입력시 해당 필드로 포커스 변경 */
    LaunchedEffect(key1 = model.passwordRepeatFieldValue) {
        // Any non-empty repeat value pulls focus to the repeat field; clearing it to an empty
        // string leaves focus where it is.
        if (model.passwordRepeatFieldValue != "") {
            model.onChangeAccountInfoFocusedField(SignUpViewModel.AccountInfoField.PASSWORD_REPEAT)
        }
    }

    LaunchedEffect(key1 = model.passwordFieldValue) {
        // This applies only once the repeat field is shown, so typing a password in the earlier
        // two-field stage does not trigger a focus change.
        if (model.passwordFieldValue != "" && model.passwordRepeatFieldVisible) {
            model.onChangeAccountInfoFocusedField(SignUpViewModel.AccountInfoField.PASSWORD)
        }
    }

    /** 아이디 값 변경시 아이디 가용성 초기화 */
    LaunchedEffect(key1 = model.idFieldValue) {
        // Editing the ID after the password step sends focus back to ID and makes the user redo
        // the duplicate check. For example, after "abc" passes, changing it to "abcd" sets
        // idAvailable to false, so the button shows confirm again and the repeat step's submit
        // condition fails.
        if (model.idFieldValue != "" && model.passwordFieldVisible) {
            model.onChangeAccountInfoFocusedField(SignUpViewModel.AccountInfoField.ID)
            model.onChangeIdAvailable(false)
        }
    }

    /** 뒤로가기 버튼 다이얼로그 가시화 및 로직 */
    BackHandler(true) {
        // Back is always intercepted, so the system back gesture never pops this route directly
        // and only opens the dialog.
        model.onChangeAccountInfoScreenBackButtonDialogVisible(true)
    }
    if (model.accountInfoScreenBackButtonDialogVisible) {
        // The right button just closes the dialog. The left button closes it, resets every group
        // of sign-up state held by the model and leaves for sign-in.
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(id = R.string.dialog_body_account_info_screen_back_button),
            rightBtnText = stringResource(id = R.string.dialog_button_close),
            leftBtnText = stringResource(id = R.string.dialog_button_exit),
            onClickRightBtn = { model.onChangeAccountInfoScreenBackButtonDialogVisible(false) },
            onClickLeftBtn = {
                model.onChangeAccountInfoScreenBackButtonDialogVisible(false)

                /** 가입 과정 초기화 */
                model.initSignUpTermsValue()
                model.initSignUpUserAttributesValue()
                model.initSignUpValidValue()
                model.initSignUpWithAuthenticationValue()
                // 인증관련 초기화값
                model.initAuthenticationRelatedValue()
                // 개인정보 초기화
                model.initSignUpPersonalInfoValue()
                // 계정설정 초기화
                model.initSignUpAccountInfoValue()

                // 로그인 스크린으로 이동
                navController.navigate("signInScreen") {
                    // Clears the whole back stack so back from sign-in cannot return to a
                    // half-reset sign-up flow.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            },
        )
    }
    // 전체 컬럼, 바깥을 탭하면 포커스 해제
    Column(modifier = Modifier
        .background(MainTheme().colors().white)
        .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The top bar's back button opens the same exit dialog as the system back handler.
        BybTopNavigation(
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.BACK,
            title = stringResource(id = R.string.account_info),
            onClickPrefixBtn = { model.onChangeAccountInfoScreenBackButtonDialogVisible(true) }
        )

        // With weight 1 the content takes whatever height is left between the top bar and the
        // button, which keeps the button at the bottom.
        AccountInfoContent(model, modifier = Modifier.weight(1f))

        // The button moves the flow forward one step based on the focused field: it checks the ID,
        // then reveals the repeat field, then submits.
        BybButton(onClickBtn = {
            when (model.accountInfoFocusedField) {
                SignUpViewModel.AccountInfoField.ID -> {
                    // The duplicate check runs only for a correctly formatted ID, matching the
                    // enabled state set below.
                    if (model.isIdValid) {
                        scope.launch { checkIdAndMoveFocus(model) }
                    }
                }
                SignUpViewModel.AccountInfoField.PASSWORD -> {
                        /** 패스워드 확인 필드 가시화 */
                        if (model.isPasswordValid) {
                            // Showing the repeat field and focusing it together puts the cursor in
                            // the new field as soon as it appears.
                            model.onChangePasswordRepeatFieldVisible(true)
                            model.onChangeAccountInfoFocusedField(SignUpViewModel.AccountInfoField.PASSWORD_REPEAT)
                        }
                    }
                SignUpViewModel.AccountInfoField.PASSWORD_REPEAT -> {
                    // 각 필드 유효성과 아이디 가용성 적합할시 회원가입 절차
                    if (model.isIdValid && model.idAvailable && model.isPasswordValid && model.isPasswordRepeatValid) {
                        // The enabled state for this step looks only at isPasswordRepeatValid, so
                        // this click also checks ID validity, ID availability and password
                        // validity before submitting.
                        scope.launch { submitSignUp(model) }
                    }
                }
                else -> {}
            }
        },
            modifier = Modifier.padding(16.dp),
            mainTheme = MainTheme(),
            btnSize = ButtonSize.LARGE,
            // 포커스된 필드에 따라 버튼 텍스트 변화
            text = when (model.accountInfoFocusedField) {
                // Both the ID and password steps show confirm; only the last step shows the
                // completion label.
                SignUpViewModel.AccountInfoField.ID -> stringResource(id = R.string.confirm)
                SignUpViewModel.AccountInfoField.PASSWORD -> stringResource(id = R.string.confirm)
                SignUpViewModel.AccountInfoField.PASSWORD_REPEAT -> stringResource(id = R.string.sign_up_completion)
            },
            textColor = MainTheme().colors().white,
            backgroundColor = MainTheme().colors().primary500,
            enabled = when (model.accountInfoFocusedField) {
                // Each step enables the button from the validity of the focused field alone.
                SignUpViewModel.AccountInfoField.ID -> model.isIdValid
                SignUpViewModel.AccountInfoField.PASSWORD -> model.isPasswordValid
                SignUpViewModel.AccountInfoField.PASSWORD_REPEAT -> model.isPasswordRepeatValid
            })
    }
}

/**
 * Scrollable body: the headline for the current top field, then the fields, stacked in reverse of
 * the order they are revealed.
 */
@Composable
private fun AccountInfoContent(model: SignUpViewModel, modifier: Modifier = Modifier) {
    /** 컬럼, 필드, 포커스 */
    Column(modifier = modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        /** 필드 헤드라인 */
        AccountInfoHeadline(model, model.accountInfoTopField)

        // The repeat field is placed first, then password, then ID, so each newly revealed field
        // animates in above the ones already filled.
        Column(modifier = Modifier.padding(top = 40.dp, start = 30.dp, end = 30.dp), verticalArrangement = Arrangement.spacedBy(40.dp), horizontalAlignment = Alignment.CenterHorizontally) {

            /** 패스워드 확인 필드 */
            // 필드 가시성 설정
            AnimatedVisibility(
                visible = model.passwordRepeatFieldVisible
            ) {
                // 필드 정의 스코프
                BybInput(mainTheme = MainTheme(),
                    labelText = stringResource(id = R.string.password_repeat),
                    inputText = model.passwordRepeatFieldValue,
                    placeHolderText = stringResource(id = R.string.place_holder_password_repeat),
                    onChangeInputText = { model.onChangePasswordRepeatFieldValue(it) },
                    options = TextFieldOptions(
                        supportingText = if (model.isNotMatchPasswordRepeatSupportingTextVisible) stringResource(id = R.string.supporting_text_not_match_password_repeat) else "",
                        validation = model.isPasswordRepeatValid,
                        format = BybTransformation.PASSWORD,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        handleFocusRequester = {
                        if (model.accountInfoFocusedField == SignUpViewModel.AccountInfoField.PASSWORD_REPEAT) it.requestFocus()
                    }, clearButton = true,
                        focusListener = {
                            if (it.isFocused || it.hasFocus) model.onChangeAccountInfoFocusedField(
                                SignUpViewModel.AccountInfoField.PASSWORD_REPEAT
                            )
                        }))
            }
            /** 패스워드 필드 */
            AnimatedVisibility(
                visible = model.passwordFieldVisible
            ) {
                // 필드 정의 스코프
                BybInput(mainTheme = MainTheme(),
                    labelText = stringResource(id = R.string.password),
                    inputText = model.passwordFieldValue,
                    placeHolderText = stringResource(id = R.string.place_holder_password),
                    onChangeInputText = { model.onChangePasswordFieldValue(it) },
                    options = TextFieldOptions(
                        supportingText = if (model.accountInfoFocusedField == SignUpViewModel.AccountInfoField.PASSWORD) stringResource(id = R.string.supporting_text_password) else "",
                        supportingTextColor = MainTheme().colors().gray600Body3,
                        validation = model.isPasswordValid,
                        format = BybTransformation.PASSWORD,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        handleFocusRequester = {
                        if (model.accountInfoFocusedField == SignUpViewModel.AccountInfoField.PASSWORD) it.requestFocus()
                    }, clearButton = true,
                        focusListener = {
                            if (it.isFocused || it.hasFocus) model.onChangeAccountInfoFocusedField(
                                SignUpViewModel.AccountInfoField.PASSWORD
                            )
                        }))
            }
            /** 아이디 필드 */
            BybInput(mainTheme = MainTheme(),
                labelText = stringResource(id = R.string.id),
                inputText = model.idFieldValue,
                placeHolderText = stringResource(id = R.string.place_holder_id),
                onChangeInputText = {
                    model.onChangeIsDuplicateIdSupportingTextVisible(false)
                    model.onChangeIdFieldValue(it)
                },
                options = TextFieldOptions(
                    supportingText = if (model.isDuplicateIdSupportingTextVisible) stringResource(id = R.string.supporting_text_duplicate_id) else if (model.accountInfoFocusedField == SignUpViewModel.AccountInfoField.ID) stringResource(
                        id = R.string.supporting_text_id
                    ) else "",
                    supportingTextColor = if (model.isDuplicateIdSupportingTextVisible) null else MainTheme().colors().gray600Body3,
                    handleFocusRequester = {
                    if (model.accountInfoFocusedField == SignUpViewModel.AccountInfoField.ID) it.requestFocus()
                }, validation = model.isIdValid && !model.isDuplicateIdSupportingTextVisible,
                    clearButton = true, focusListener = {
                    if (it.isFocused || it.hasFocus) {
                        // Focusing the ID box by hand makes ID the focused field, which restores
                        // the ID button label. In the customValidation below, the first matching
                        // case wins. A focused, non-empty, badly formatted ID gives
                        // DELAYED_INVALID even when the duplicate message is showing. An unfocused
                        // ID that is well formed but has not passed the duplicate check gives
                        // INVALID.
                        model.onChangeAccountInfoFocusedField(SignUpViewModel.AccountInfoField.ID)
                    }
                }, customValidation = { focusState ->
                    when {
                        // 아직 포커스 안됨
                        focusState == FocusState.NEVER_FOCUSED -> InputValidState.IDLE
                        // 포커스 상태에서 입력값이 있지만 형식 오류라면
                        focusState == FocusState.FOCUSED && !model.isIdValid && model.idFieldValue.length > 0 -> InputValidState.DELAYED_INVALID
                        // 포커스 상태에서 서버 아이디 중복 오류라면
                        focusState == FocusState.FOCUSED && model.isDuplicateIdSupportingTextVisible -> InputValidState.INVALID
                        // 포커스 상태라면
                        focusState == FocusState.FOCUSED -> InputValidState.ACTIVE
                        // 포커스 밖으로 빠져나갔지만 전혀 작성을 안했거나 오류라면
                        focusState == FocusState.NOT_FOCUSED && !model.isIdValid -> InputValidState.INVALID
                        // 포커스 밖으로 빠져나갔지만 서버 아이디 중복 문제라면
                        focusState == FocusState.NOT_FOCUSED && model.isDuplicateIdSupportingTextVisible -> InputValidState.INVALID
                        // 포커스 밖으로 빠져나갔지만 아이디 중복검사를 통과하지 않았다면
                        focusState == FocusState.NOT_FOCUSED && !model.idAvailable -> InputValidState.INVALID
                        // 정상 상태
                        else -> InputValidState.IDLE
                    }
                }))
        }
        // Weighted spacer after the fields that takes up the column's remaining height.
        Box(modifier = Modifier
            .fillMaxHeight()
            .weight(1f))
    }
}

/**
 * Maps the field to its headline string, stores it in the model during composition and then draws
 * the model's stored text rather than the local value.
 */
@Composable
private fun AccountInfoHeadline(model: SignUpViewModel, field: SignUpViewModel.AccountInfoField) {
    val headline = when (field) {
        SignUpViewModel.AccountInfoField.ID -> stringResource(id = R.string.headline_id)
        SignUpViewModel.AccountInfoField.PASSWORD -> stringResource(id = R.string.headline_password)
        SignUpViewModel.AccountInfoField.PASSWORD_REPEAT -> stringResource(id = R.string.headline_password_repeat)
    }
    // Called on every recomposition of this headline, so the model's headline text always follows
    // the current top field.
    model.onChangeAccountInfoHeadlineText(headline)
    BybHeadline(mainTheme = MainTheme(),
        headlineText = model.accountInfoHeadlineText,
        headlinePaddingTopSize = HeadlinePaddingTopSize.SMALL
    )
}

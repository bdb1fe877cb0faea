/*
 * Runs the sign-up step that collects a name, a birthdate, a gender and a phone number or email.
 * It then verifies that contact with a six-digit code and navigates to "accountInfoScreen". All
 * form state lives in SignUpViewModel: the composables read its properties and call its onChange
 * setters. LaunchedEffect blocks keyed on those properties react to each change by revealing the
 * next field, moving focus, requesting or confirming a code, or navigating. New fields are stacked
 * above older ones; personalInfoTopField drives the headline, and personalInfoFocusedField decides
 * which input takes focus and how the bottom button looks and behaves. Dialogs for leaving,
 * guardian authentication and re-requesting the code are drawn above the form whenever their model
 * flags are set.
 */
package com.velvavik.bybeyond.member.signup

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybHeadline
import com.velvavik.bds.BybInput
import com.velvavik.bds.BybModal
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.BybTransformation
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.FocusState
import com.velvavik.bds.HeadlinePaddingTopSize
import com.velvavik.bds.InputValidState
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bds.TextFieldOptions
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.member.signup.SignUpViewModel.PersonalInfoField
import com.velvavik.bybeyond.theme.MainTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry composable for the step. model defaults to hiltViewModel(), and every value read below
 * comes from that instance, so a different instance would start from its own values rather than
 * from what earlier sign-up steps stored.
 */
@Composable
fun PersonalInfoScreen(
    model: SignUpViewModel = hiltViewModel(),
    navController: NavHostController
) {
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The collected value goes through getContentIfNotHandled, and a toast is shown only when that
    // yields non-null, so a recomposition that gets null shows nothing new.
    val toastMessage = model.toastRequestFlow.collectAsState().value?.getContentIfNotHandled()
    // The toast is remembered across recompositions so that a newer message cancels the one still
    // on screen instead of queueing behind it.
    var toast by remember { mutableStateOf<Toast?>(null) }
    if (toastMessage != null) {
        toast?.cancel()
        toast = Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).apply { show() }
    }

    // The Unit key makes this run each time this composable enters composition, including after
    // returning from another destination, not just once per sign-up, so the first-re-request flag
    // is set back to true on every entry.
    LaunchedEffect(Unit) {
        model.onChangeIsAuthenticationNumberFirstReRequest(true)
    }

    // Bottom button visibility follows the focused field: shown for name, phone and email, hidden
    // for birthdate, gender and the code. The when has no else, like getBtnTextId, getBtnEnabled
    // and getHeadLineTextId, so a new PersonalInfoField value will not compile until all four
    // handle it. This effect runs after the recomposition that follows a focus change, so it
    // overrides the visibility the focus listeners set whenever the focused field actually
    // changes.
    LaunchedEffect(model.personalInfoFocusedField) {
        model.onChangePersonalInfoBottomBtnVisible(
            when (model.personalInfoFocusedField) {
                PersonalInfoField.NAME -> true
                PersonalInfoField.BIRTHDATE -> false
                PersonalInfoField.GENDER -> false
                PersonalInfoField.PHONE_NUMBER -> true
                PersonalInfoField.EMAIL -> true
                PersonalInfoField.AUTHENTICATION_NUMBER -> false
            }
        )
    }

    // Each reveal effect moves the headline to the field just shown; hiding a field does not move
    // it back.
    LaunchedEffect(model.birthdateFieldVisible) {
        if (model.birthdateFieldVisible) {
            model.onChangePersonalInfoTopField(PersonalInfoField.BIRTHDATE)
        }
    }

    LaunchedEffect(model.genderFieldVisible) {
        if (model.genderFieldVisible) {
            model.onChangePersonalInfoTopField(PersonalInfoField.GENDER)
        }
    }

    // Keyed on both flags, so toggling between phone and email while the contact field shows
    // switches the top field between PHONE_NUMBER and EMAIL. It is skipped once the code field is
    // visible, so the headline stays on the code step.
    LaunchedEffect(model.contactFieldVisible, model.isSignUpWithPhoneNumber) {
        if (model.contactFieldVisible && !model.authenticationNumberFieldVisible) {
            model.onChangePersonalInfoTopField(
                if (model.isSignUpWithPhoneNumber) {
                    PersonalInfoField.PHONE_NUMBER
                } else {
                    PersonalInfoField.EMAIL
                }
            )
        }
    }

    // Revealing the code field makes it the top field, which switches the headline to the code
    // prompt.
    LaunchedEffect(model.authenticationNumberFieldVisible) {
        if (model.authenticationNumberFieldVisible) {
            model.onChangePersonalInfoTopField(PersonalInfoField.AUTHENTICATION_NUMBER)
        }
    }

    // Navigation for the phone path happens only when a non-empty transaction id arrives while
    // every phone-path check holds and the code has not timed out. It is keyed only on the id, so
    // checks that become true later, without a new id, do not navigate.
    LaunchedEffect(model.phoneNumberTransactionId) {
        if (
            model.phoneNumberTransactionId != "" && model.isSignUpWithPhoneNumber &&
            model.isNameValid && model.isBirthdateValid && model.isPhoneNumberValid &&
            model.phoneNumberAvailable && model.isAuthenticationNumberValid &&
            !model.isTimeoutAuthenticationNumberSupportingTextVisible
        ) {
            // launchSingleTop keeps a second copy of the destination off the top of the back stack
            // if it is already there.
            navController.navigate("accountInfoScreen") {
                launchSingleTop = true
            }
        }
    }

    // Email counterpart of the phone-path effect above. It requires the email mode plus email
    // validity and availability in place of the phone checks.
    LaunchedEffect(model.emailTransactionId) {
        if (
            model.emailTransactionId != "" && !model.isSignUpWithPhoneNumber &&
            model.isNameValid && model.isBirthdateValid && model.isEmailValid &&
            model.emailAvailable && model.isAuthenticationNumberValid &&
            !model.isTimeoutAuthenticationNumberSupportingTextVisible
        ) {
            navController.navigate("accountInfoScreen") {
                launchSingleTop = true
            }
        }
    }

    // Any edit of the code hides the not-match message first. Confirmation is attempted only for a
    // full code the model marks valid: typing "12345" does nothing, and "123456" with
    // isAuthenticationNumberValid true calls confirmContactAuthenticationCode with the phone
    // number or email matching the current mode.
    LaunchedEffect(model.authenticationNumberFieldValue) {
        model.onChangeIsNotMatchAuthenticationNumberSupportingTextVisible(false)
        if (model.authenticationNumberFieldValue.length == 6 && model.isAuthenticationNumberValid) {
            val contact =
                if (model.isSignUpWithPhoneNumber) model.phoneNumberFieldValue
                else model.emailFieldValue
            model.confirmContactAuthenticationCode(contact, model.authenticationNumberFieldValue)
        }
    }

    // Keyed on the availability flag, so this runs only when the flag changes value; a flag that
    // stays true does not request a second code. The order stores the number, shows and focuses
    // the code field, and then asks for the code.
    LaunchedEffect(model.phoneNumberAvailable) {
        if (model.phoneNumberAvailable && model.isSignUpWithPhoneNumber) {
            model.setUserPhoneNumber(model.phoneNumberFieldValue)
            model.onChangeAuthenticationNumberFieldVisible(true)
            model.onChangePersonalInfoFocusedField(PersonalInfoField.AUTHENTICATION_NUMBER)
            model.requestContactAuthenticationCode(model.phoneNumberFieldValue)
        }
    }

    // Email counterpart of the phone availability effect: it stores the email, reveals and focuses
    // the code field, and requests a code sent to the email value.
    LaunchedEffect(model.emailAvailable) {
        if (model.emailAvailable && !model.isSignUpWithPhoneNumber) {
            model.setUserEmail(model.emailFieldValue)
            model.onChangeAuthenticationNumberFieldVisible(true)
            model.onChangePersonalInfoFocusedField(PersonalInfoField.AUTHENTICATION_NUMBER)
            model.requestContactAuthenticationCode(model.emailFieldValue)
        }
    }

    // Each birthdate edit first hides the invalid message. Only a full 8-character value that the
    // model marks valid is checked for age. getAge of 13 opens the guardian request, 14 reveals or
    // refocuses gender, and a negative result is treated as an invalid birthdate.
    LaunchedEffect(model.birthdateFieldValue) {
        model.onChangeIsInvalidBirthdateSupportingTextVisible(false)
        if (model.birthdateFieldValue.length == 8 && model.isBirthdateValid) {
            val age = model.getAge(model.birthdateFieldValue)
            if (age >= 0) {
                // Users under 14 need guardian authentication before continuing
                if (age < 14) {
                    // This effect runs again when the screen re-enters composition with the same
                    // 8-character value, for example after returning from the authentication web
                    // view. The guard stops the request dialog from reopening on top of a success
                    // or failure dialog.
                    if (
                        !model.isPersonalInfoScreenUnder14GuardianAuthenticationSuccessDialogVisible &&
                        !model.isPersonalInfoScreenUnder14GuardianAuthenticationFailDialogVisible
                    ) {
                        model.onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationRequestDialogVisible(true)
                    }
                } else {
                    // If gender is already shown, focus returns to whichever field is on top;
                    // otherwise gender is revealed and focused, which hides the bottom button
                    // through the focus effect.
                    if (model.genderFieldVisible) {
                        model.onChangePersonalInfoFocusedField(model.personalInfoTopField)
                    } else {
                        model.onChangeGenderFieldVisible(true)
                        model.onChangePersonalInfoFocusedField(PersonalInfoField.GENDER)
                    }
                }
            } else {
                // Validity is cleared at once, but the message appears only after one second.
                // Editing the value within that second relaunches this effect, which cancels the
                // delay, so the message never shows for a value the user already changed.
                model.onChangeIsBirthdateValid(false)
                delay(1000)
                model.onChangeIsInvalidBirthdateSupportingTextVisible(true)
            }
        }
    }

    // System back opens the exit confirmation instead of popping this destination.
    BackHandler {
        model.onChangePersonalInfoScreenBackButtonDialogVisible(true)
    }

    // Confirming exit clears every group of sign-up values through the seven init calls before
    // leaving, so a new sign-up does not start from this one's leftovers.
    if (model.personalInfoScreenBackButtonDialogVisible) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(R.string.dialog_body_personal_info_screen_back_button),
            leftBtnText = stringResource(R.string.dialog_button_close),
            rightBtnText = stringResource(R.string.dialog_button_exit),
            onClickLeftBtn = { model.onChangePersonalInfoScreenBackButtonDialogVisible(false) },
            onClickRightBtn = {
                model.onChangePersonalInfoScreenBackButtonDialogVisible(false)
                model.initSignUpTermsValue()
                model.initSignUpUserAttributesValue()
                model.initSignUpValidValue()
                model.initSignUpWithAuthenticationValue()
                model.initAuthenticationRelatedValue()
                model.initSignUpPersonalInfoValue()
                model.initSignUpAccountInfoValue()
                navController.navigate("signInScreen") {
                    // Popping the whole graph inclusively leaves the sign-in screen as the only
                    // entry, so back from there cannot return into sign-up.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            }
        )
    }

    // The request dialog also needs isBirthdateValid, so clearing validity hides it even if its
    // flag is still set. Closing clears the birthdate, which relaunches the birthdate effect with
    // an empty value. Authenticating marks this screen as the authentication origin and navigates
    // without popping, so this screen stays on the back stack.
    if (
        model.isBirthdateValid &&
        model.isPersonalInfoScreenUnder14GuardianAuthenticationRequestDialogVisible
    ) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(R.string.dialog_body_guardian_authentication_request),
            leftBtnText = stringResource(R.string.dialog_button_close),
            rightBtnText = stringResource(R.string.dialog_button_authenticate),
            onClickLeftBtn = {
                model.onChangeBirthdateFieldValue("")
                model.onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationRequestDialogVisible(false)
            },
            onClickRightBtn = {
                model.onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationRequestDialogVisible(false)
                model.onChangeIsPersonalInfoScreenAuthentication(true)
                navController.navigate("authenticationWebViewScreen")
            }
        )
    }

    // After a successful guardian check, closing the dialog continues exactly like an adult
    // birthdate: gender is refocused if shown, or revealed and focused.
    if (model.isPersonalInfoScreenUnder14GuardianAuthenticationSuccessDialogVisible) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(R.string.dialog_body_guardian_authentication_success),
            rightBtnText = stringResource(R.string.dialog_button_close),
            onClickRightBtn = {
                model.onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationSuccessDialogVisible(false)
                if (model.genderFieldVisible) {
                    model.onChangePersonalInfoFocusedField(model.personalInfoTopField)
                } else {
                    model.onChangeGenderFieldVisible(true)
                    model.onChangePersonalInfoFocusedField(PersonalInfoField.GENDER)
                }
            }
        )
    }

    // After a failed guardian check, the birthdate is cleared and refocused so another date must
    // be entered.
    if (model.isPersonalInfoScreenUnder14GuardianAuthenticationFailDialogVisible) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(R.string.dialog_body_guardian_authentication_fail),
            rightBtnText = stringResource(R.string.dialog_button_close),
            onClickRightBtn = {
                model.onChangeIsPersonalInfoScreenUnder14GuardianAuthenticationFailDialogVisible(false)
                model.onChangeBirthdateFieldValue("")
                model.onChangePersonalInfoFocusedField(PersonalInfoField.BIRTHDATE)
            }
        )
    }

    // The first confirmed re-request clears the first-re-request flag, and later ones leave it
    // false. The click handler runs outside any coroutine, so the request is launched in the
    // composition-bound scope, which is cancelled if this screen leaves composition. The contact
    // sent follows the current mode.
    if (model.reRequestAuthenticationNumberDialogVisible) {
        BybModal(
            mainTheme = MainTheme(),
            bodyText = stringResource(R.string.dialog_body_re_request_authentication_number),
            leftBtnText = stringResource(R.string.dialog_button_close),
            rightBtnText = stringResource(R.string.dialog_button_request),
            onClickLeftBtn = { model.onChangeReRequestAuthenticationNumberDialogVisible(false) },
            onClickRightBtn = {
                if (model.isAuthenticationNumberFirstReRequest) {
                    model.onChangeIsAuthenticationNumberFirstReRequest(false)
                }
                model.onChangeReRequestAuthenticationNumberDialogVisible(false)
                coroutineScope.launch {
                    model.requestContactAuthenticationCode(
                        if (model.isSignUpWithPhoneNumber) model.phoneNumberFieldValue
                        else model.emailFieldValue
                    )
                }
            }
        )
    }

    // A tap that reaches the root and is not consumed by a child clears focus, which dismisses the
    // keyboard and fires the fields' focus listeners.
    Column(
        modifier = Modifier
            .background(MainTheme().colors().white)
            .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top back button opens the same exit dialog as system back.
        BybTopNavigation(
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.BACK,
            title = stringResource(R.string.personal_info),
            onClickPrefixBtn = { model.onChangePersonalInfoScreenBackButtonDialogVisible(true) }
        )
        // Weight 1 makes the scrolling content take all height between the top bar and the bottom
        // button.
        PersonalInfoContent(context, model, Modifier.weight(1f), focusManager)
        // The bottom button slides in and out as the focus effect and focus listeners change
        // personalInfoBottomBtnVisible.
        AnimatedVisibility(visible = model.personalInfoBottomBtnVisible) {
            BybButton(
                modifier = Modifier.padding(16.dp),
                mainTheme = MainTheme(),
                btnSize = ButtonSize.LARGE,
                text = stringResource(getBtnTextId(model.personalInfoFocusedField)),
                textColor = MainTheme().colors().white,
                backgroundColor = MainTheme().colors().primary500,
                // The name step reveals the birthdate field; the contact steps check duplication,
                // whose result requests the code (the phoneNumberAvailable/emailAvailable effects).
                onClickBtn = PersonalInfoBottomButtonAction(model, coroutineScope),
                enabled = getBtnEnabled(model)
            )
        }
    }
}

/**
 * Name, birthdate and gender steps read as a confirmation, while both contact steps and the code
 * step read as an authentication request.
 */
private fun getBtnTextId(field: PersonalInfoField): Int {
    return when (field) {
        PersonalInfoField.NAME -> R.string.confirm
        PersonalInfoField.BIRTHDATE -> R.string.confirm
        PersonalInfoField.GENDER -> R.string.confirm
        PersonalInfoField.PHONE_NUMBER -> R.string.authentication_request
        PersonalInfoField.EMAIL -> R.string.authentication_request
        PersonalInfoField.AUTHENTICATION_NUMBER -> R.string.authentication_request
    }
}

/**
 * Name, birthdate and gender all gate on isNameValid. The code step gates on the contact validity
 * of the current mode: phone mode with isPhoneNumberValid false disables the button even while the
 * code field is focused.
 */
private fun getBtnEnabled(model: SignUpViewModel): Boolean {
    return when (model.personalInfoFocusedField) {
        PersonalInfoField.NAME -> model.isNameValid
        PersonalInfoField.BIRTHDATE -> model.isNameValid
        PersonalInfoField.GENDER -> model.isNameValid
        PersonalInfoField.PHONE_NUMBER -> model.isPhoneNumberValid
        PersonalInfoField.EMAIL -> model.isEmailValid
        PersonalInfoField.AUTHENTICATION_NUMBER -> {
            if (model.isSignUpWithPhoneNumber) model.isPhoneNumberValid
            else model.isEmailValid
        }
    }
}

/**
 * Scrolling body: the headline, then the inputs in reverse reveal order, so the field revealed
 * most recently sits on top.
 */
@Composable
private fun PersonalInfoContent(
    context: Context,
    model: SignUpViewModel,
    modifier: Modifier = Modifier,
    focusManager: FocusManager
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        // The headline follows personalInfoTopField, the most recently revealed field, not the
        // focused one.
        PersonalInfoHeadline(model, model.personalInfoTopField)

        Column(
            modifier = Modifier.padding(top = 40.dp, start = 30.dp, end = 30.dp),
            verticalArrangement = Arrangement.spacedBy(40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The code field is listed first so that, once revealed, it appears above the contact,
            // gender, birthdate and name fields.
            AnimatedVisibility(visible = model.authenticationNumberFieldVisible) {
                AuthenticationNumberInputTextField(context, model)
            }

            AnimatedVisibility(visible = model.contactFieldVisible) {
                ContactInputTextField(model)
            }

            // When gender is focused, the selector replaces the text input. On each recomposition
            // in that state the bottom button is hidden and focus is cleared, so no text field
            // keeps the keyboard.
            AnimatedVisibility(visible = model.genderFieldVisible) {
                if (model.personalInfoFocusedField == PersonalInfoField.GENDER) {
                    model.onChangePersonalInfoBottomBtnVisible(false)
                    focusManager.clearFocus()
                    GenderSelector(model.genderFieldValue) { model.onChangeGenderFieldValue(it) }
                } else {
                    // Outside the gender step, a read-only input shows the chosen value. Edits are
                    // ignored, and focusing it switches back to the selector by making GENDER the
                    // focused field.
                    BybInput(
                        mainTheme = MainTheme(),
                        labelText = stringResource(R.string.gender),
                        inputText = model.genderFieldValue,
                        placeHolderText = "",
                        onChangeInputText = {},
                        options = TextFieldOptions(
                            focusListener = {
                                if (it.isFocused) {
                                    model.onChangeGenderFieldVisible(true)
                                    model.onChangePersonalInfoFocusedField(PersonalInfoField.GENDER)
                                }
                            }
                        )
                    )
                }
            }

            // Birthdate input. Characters pass through checkBirthdateInputAvailable before being
            // trimmed and stored, so rejected keystrokes leave the value unchanged.
            AnimatedVisibility(visible = model.birthdateFieldVisible) {
                BybInput(
                    mainTheme = MainTheme(),
                    labelText = stringResource(R.string.birthdate),
                    placeHolderText = stringResource(R.string.place_holder_birthdate),
                    inputText = model.birthdateFieldValue,
                    onChangeInputText = {
                        if (model.checkBirthdateInputAvailable(it)) {
                            model.onChangeBirthdateFieldValue(it.trim())
                        }
                    },
                    options = TextFieldOptions(
                        supportingText =
                        if (model.isInvalidBirthdateSupportingTextVisible) {
                            // The invalid message is shown only while the model flag is set, which
                            // the birthdate effect does one second after a negative age.
                            stringResource(R.string.supporting_text_invalid_birthdate)
                        } else {
                            ""
                        },
                        validation = if (
                            model.birthdateFieldValue.isNotEmpty() &&
                            model.birthdateFieldValue.length < 8
                        ) {
                            // A partial entry of 1 to 7 characters counts as valid so no error
                            // shows while typing; an empty or full value uses isBirthdateValid.
                            // For example, "1990" is treated as valid, and "" follows the model
                            // flag.
                            true
                        } else {
                            model.isBirthdateValid
                        },
                        customValidation = { focusState ->
                            when {
                                // Branches are checked in order and the first match wins. FOCUSED
                                // with an invalid full 8-character value is INVALID, any other
                                // focused state is ACTIVE, and NOT_FOCUSED is INVALID only when
                                // the model flag is false.
                                focusState == FocusState.NEVER_FOCUSED -> {
                                    InputValidState.IDLE
                                }

                                focusState == FocusState.FOCUSED && !model.isBirthdateValid &&
                                        model.birthdateFieldValue.length == 8 -> {
                                    InputValidState.INVALID
                                }

                                focusState == FocusState.FOCUSED -> {
                                    InputValidState.ACTIVE
                                }

                                focusState == FocusState.NOT_FOCUSED && !model.isBirthdateValid -> {
                                    InputValidState.INVALID
                                }

                                else -> {
                                    InputValidState.IDLE
                                }
                            }
                        },
                        format = BybTransformation.BIRTHDATE,
                        maxLength = 8,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        handleFocusRequester = {
                            if (model.personalInfoFocusedField == PersonalInfoField.BIRTHDATE) {
                                // Focus follows the model: once personalInfoFocusedField becomes
                                // BIRTHDATE, the field requests focus, which is how effects and
                                // dialogs move the cursor here.
                                it.requestFocus()
                            }
                        },
                        focusListener = {
                            if (it.isFocused or it.hasFocus) {
                                // The non-short-circuit or accepts either the field itself or a
                                // child holding focus. Both cases record BIRTHDATE as focused and
                                // show the button, though the focus effect then hides it if the
                                // focused field changed.
                                model.onChangePersonalInfoFocusedField(PersonalInfoField.BIRTHDATE)
                                model.onChangePersonalInfoBottomBtnVisible(true)
                            }
                        }
                    )
                )
            }

            // Name input, always shown at the bottom. Characters pass through
            // checkNameInputAvailable, and the stored value is trimmed, up to 50 characters.
            BybInput(
                mainTheme = MainTheme(),
                labelText = stringResource(R.string.name),
                placeHolderText = stringResource(R.string.place_holder_name),
                inputText = model.nameFieldValue,
                onChangeInputText = {
                    if (model.checkNameInputAvailable(it)) {
                        model.onChangeNameFieldValue(it.trim())
                    }
                },
                options = TextFieldOptions(
                    validation =
                    if (model.nameFieldValue.length == 1) true
                    else model.isNameValid,
                    customValidation = { focusState ->
                        when {
                            focusState == FocusState.NEVER_FOCUSED -> {
                                InputValidState.IDLE
                            }

                            focusState == FocusState.FOCUSED && !model.isNameValid
                                    && model.nameFieldValue.length > 1 -> {
                                InputValidState.INVALID
                            }

                            focusState == FocusState.FOCUSED -> {
                                InputValidState.ACTIVE
                            }

                            focusState == FocusState.NOT_FOCUSED &&
                                    !model.isNameValid -> {
                                InputValidState.INVALID
                            }

                            else -> {
                                InputValidState.IDLE
                            }
                        }
                    },
                    maxLength = 50,
                    handleFocusRequester = {
                        if (model.personalInfoFocusedField == PersonalInfoField.NAME) {
                            // The name field takes focus whenever the model marks NAME as focused,
                            // so the model decides where the keyboard opens.
                            it.requestFocus()
                        }
                    },
                    focusListener = {
                        if (it.isFocused or it.hasFocus) {
                            // Focusing the name records NAME and shows the bottom button, whose
                            // label is then the confirmation text.
                            model.onChangePersonalInfoFocusedField(PersonalInfoField.NAME)
                            model.onChangePersonalInfoBottomBtnVisible(true)
                        }
                    }
                )
            )
        }

        // Trailing box meant to take the remaining height below the fields.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
        )
    }
}

@Composable
private fun PersonalInfoHeadline(model: SignUpViewModel, field: PersonalInfoField) {
    // The headline string is resolved and written into the model on every composition, and the
    // text shown is then read back from the model, so the model always holds the headline for the
    // current top field.
    model.onChangePersonalInfoHeadlineText(stringResource(getHeadLineTextId(field)))
    BybHeadline(
        mainTheme = MainTheme(),
        headlineText = model.personalInfoHeadlineText,
        headlinePaddingTopSize = HeadlinePaddingTopSize.SMALL
    )
}

/**
 * Maps each field to its headline prompt; the screen passes personalInfoTopField, so the prompt
 * follows the field revealed most recently.
 */
private fun getHeadLineTextId(field: PersonalInfoField): Int {
    return when (field) {
        PersonalInfoField.NAME -> R.string.headline_name
        PersonalInfoField.BIRTHDATE -> R.string.headline_birthdate
        PersonalInfoField.GENDER -> R.string.headline_gender
        PersonalInfoField.PHONE_NUMBER -> R.string.headline_phone_number
        PersonalInfoField.EMAIL -> R.string.headline_email
        PersonalInfoField.AUTHENTICATION_NUMBER -> R.string.headline_authentication_number
    }
}

@Composable
private fun GenderSelector(selectedGender: String, setSelectedGender: (String) -> Unit) {
    // Two equally weighted options share the row width. Selection is compared by the localized
    // label text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(top = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The value stored on selection is the label string itself, so the saved gender is the
        // display text in the current locale.
        GenderSelectorItem(
            gender = stringResource(R.string.male),
            selectedGender = selectedGender,
            modifier = Modifier.weight(1f),
            setSelectedGender = setSelectedGender
        )
        GenderSelectorItem(
            gender = stringResource(R.string.female),
            selectedGender = selectedGender,
            modifier = Modifier.weight(1f),
            setSelectedGender = setSelectedGender
        )
    }
}

@Composable
private fun GenderSelectorItem(
    gender: String,
    selectedGender: String,
    modifier: Modifier = Modifier,
    setSelectedGender: (String) -> Unit
) {
    // The whole column is the tap target. Tapping calls setSelectedGender with this item's label
    // even if it is already selected.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 12.dp)
            .clickable { setSelectedGender(gender) },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The selected item uses the title color and bold label style; the other uses the
        // placeholder color and regular style.
        Text(
            text = gender,
            color = if (gender == selectedGender) MainTheme().colors().gray900Title
            else MainTheme().colors().gray400Placeholder,
            style = if (gender == selectedGender) MainTheme().typography().label1Bold
            else MainTheme().typography().label1Regular
        )
        // A 4 dp bar under the label uses the primary color for the selected option and the fill
        // color otherwise.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(
                    if (gender == selectedGender) MainTheme().colors().primary500
                    else MainTheme().colors().gray200Fill2
                )
        )
    }
}

@Composable
fun ContactInputTextField(signUpViewModel: SignUpViewModel) {
    // One input serves both phone and email, switching label, placeholder, value, formatting and
    // limits on isSignUpWithPhoneNumber.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BybInput(
            mainTheme = MainTheme(),
            labelText = if (signUpViewModel.isSignUpWithPhoneNumber) {
                stringResource(R.string.phone_number)
            } else {
                stringResource(R.string.email)
            },
            placeHolderText = if (signUpViewModel.isSignUpWithPhoneNumber) {
                stringResource(R.string.place_holder_phone_number)
            } else {
                stringResource(R.string.place_holder_email)
            },
            inputText = if (signUpViewModel.isSignUpWithPhoneNumber) {
                signUpViewModel.phoneNumberFieldValue
            } else {
                signUpViewModel.emailFieldValue
            },
            onChangeInputText = {
                if (signUpViewModel.isSignUpWithPhoneNumber) {
                    // Any edit hides the duplicate message for the current mode. Phone input is
                    // filtered and trimmed, while email input is stored exactly as typed.
                    signUpViewModel.onChangeIsDuplicatePhoneNumberSupportingTextVisible(false)
                    if (signUpViewModel.checkPhoneNumberInputAvailable(it)) {
                        signUpViewModel.onChangePhoneNumberFieldValue(it.trim())
                    }
                } else {
                    signUpViewModel.onChangeIsDuplicateEmailSupportingTextVisible(false)
                    signUpViewModel.onChangeEmailFieldValue(it)
                }
            },
            options = TextFieldOptions(
                supportingText =
                if (signUpViewModel.isSignUpWithPhoneNumber) {
                    // The duplicate message takes priority over the invalid one. The invalid email
                    // message also needs a non-empty value, so clearing the field removes it.
                    if (signUpViewModel.isDuplicatePhoneNumberSupportingTextVisible) {
                        stringResource(R.string.supporting_text_duplicate_phone_number)
                    } else if (signUpViewModel.isInvalidPhoneNumberSupportingTextVisible) {
                        stringResource(R.string.supporting_text_invalid_phone_number)
                    } else {
                        ""
                    }
                } else {
                    if (signUpViewModel.isDuplicateEmailSupportingTextVisible) {
                        stringResource(R.string.supporting_text_duplicate_email)
                    } else if (
                        signUpViewModel.isInvalidEmailSupportingTextVisible &&
                        signUpViewModel.emailFieldValue.isNotEmpty()
                    ) {
                        stringResource(R.string.supporting_text_invalid_email)
                    } else {
                        ""
                    }
                },
                validation = if (signUpViewModel.isSignUpWithPhoneNumber) {
                    (signUpViewModel.phoneNumberFieldValue.isNotEmpty() &&
                            signUpViewModel.phoneNumberFieldValue.length < 10)
                            ||
                            (signUpViewModel.isPhoneNumberValid &&
                                    !signUpViewModel.isDuplicatePhoneNumberSupportingTextVisible)
                } else {
                    signUpViewModel.isEmailValid &&
                            !signUpViewModel.isDuplicateEmailSupportingTextVisible
                },
                customValidation = { focusState ->
                    when {
                        // Branches are checked in order and the first match wins. While focused,
                        // phone errors appear only beyond 9 characters, and email errors for any
                        // non-empty value. When unfocused, a value that is invalid, marked
                        // duplicate or not available is INVALID, so an unfocused contact shows
                        // INVALID until its availability flag is true.
                        focusState == FocusState.NEVER_FOCUSED -> {
                            InputValidState.IDLE
                        }

                        focusState == FocusState.FOCUSED && signUpViewModel.isSignUpWithPhoneNumber &&
                                !signUpViewModel.isPhoneNumberValid &&
                                signUpViewModel.phoneNumberFieldValue.length > 9 -> {
                            InputValidState.INVALID
                        }

                        focusState == FocusState.FOCUSED && signUpViewModel.isSignUpWithPhoneNumber &&
                                signUpViewModel.isDuplicatePhoneNumberSupportingTextVisible &&
                                signUpViewModel.phoneNumberFieldValue.length > 9 -> {
                            InputValidState.INVALID
                        }

                        focusState == FocusState.FOCUSED && !signUpViewModel.isSignUpWithPhoneNumber &&
                                !signUpViewModel.isEmailValid &&
                                signUpViewModel.emailFieldValue.isNotEmpty() -> {
                            InputValidState.INVALID
                        }

                        focusState == FocusState.FOCUSED && !signUpViewModel.isSignUpWithPhoneNumber &&
                                signUpViewModel.isDuplicateEmailSupportingTextVisible &&
                                signUpViewModel.emailFieldValue.isNotEmpty() -> {
                            InputValidState.INVALID
                        }

                        focusState == FocusState.FOCUSED -> {
                            InputValidState.ACTIVE
                        }

                        focusState == FocusState.NOT_FOCUSED && signUpViewModel.isSignUpWithPhoneNumber &&
                                !signUpViewModel.isPhoneNumberValid -> {
                            InputValidState.INVALID
                        }

                        focusState == FocusState.NOT_FOCUSED && signUpViewModel.isSignUpWithPhoneNumber &&
                                signUpViewModel.isDuplicatePhoneNumberSupportingTextVisible -> {
                            InputValidState.INVALID
                        }

                        focusState == FocusState.NOT_FOCUSED && signUpViewModel.isSignUpWithPhoneNumber &&
                                !signUpViewModel.phoneNumberAvailable -> {
                            InputValidState.INVALID
                        }

                        focusState == FocusState.NOT_FOCUSED && !signUpViewModel.isSignUpWithPhoneNumber &&
                                !signUpViewModel.isEmailValid -> {
                            InputValidState.INVALID
                        }

                        focusState == FocusState.NOT_FOCUSED && !signUpViewModel.isSignUpWithPhoneNumber &&
                                signUpViewModel.isDuplicateEmailSupportingTextVisible -> {
                            InputValidState.INVALID
                        }

                        focusState == FocusState.NOT_FOCUSED && !signUpViewModel.isSignUpWithPhoneNumber &&
                                !signUpViewModel.emailAvailable -> {
                            InputValidState.INVALID
                        }

                        else -> {
                            InputValidState.IDLE
                        }
                    }
                },
                format = if (signUpViewModel.isSignUpWithPhoneNumber) {
                    BybTransformation.PHONE_NUMBER
                } else {
                    BybTransformation.DEFAULT
                },
                maxLength = if (signUpViewModel.isSignUpWithPhoneNumber) 11 else 320,
                keyboardOptions = KeyboardOptions(
                    keyboardType = if (signUpViewModel.isSignUpWithPhoneNumber) {
                        KeyboardType.Number
                    } else {
                        KeyboardType.Email
                    }
                ),
                handleFocusRequester = {
                    if (
                        (signUpViewModel.personalInfoFocusedField == PersonalInfoField.PHONE_NUMBER) ||
                        (signUpViewModel.personalInfoFocusedField == PersonalInfoField.EMAIL)
                    ) {
                        it.requestFocus()
                    }
                },
                focusListener = {
                    if (it.isFocused or it.hasFocus) {
                        // Focusing records the field for the current mode and shows the button,
                        // which then reads as an authentication request.
                        if (signUpViewModel.isSignUpWithPhoneNumber) {
                            signUpViewModel.onChangePersonalInfoFocusedField(PersonalInfoField.PHONE_NUMBER)
                        } else {
                            signUpViewModel.onChangePersonalInfoFocusedField(PersonalInfoField.EMAIL)
                        }
                        signUpViewModel.onChangePersonalInfoBottomBtnVisible(true)
                    }
                }
            )
        )

        // The mode toggle appears only while a contact field is focused. Flipping the mode
        // relaunches the contact effect, which moves the top field and headline to the other
        // contact type.
        if (
            signUpViewModel.personalInfoFocusedField == PersonalInfoField.PHONE_NUMBER ||
            signUpViewModel.personalInfoFocusedField == PersonalInfoField.EMAIL
        ) {
            Row(
                modifier = Modifier.clickable {
                    signUpViewModel.onChangeIsSignUpWithPhoneNumber(!signUpViewModel.isSignUpWithPhoneNumber)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = if (signUpViewModel.isSignUpWithPhoneNumber) {
                        stringResource(R.string.sign_up_email)
                    } else {
                        stringResource(R.string.sign_up_phone_number)
                    },
                    color = MainTheme().colors().gray600Body3,
                    style = MainTheme().typography().caption1Bold
                )
                Image(
                    painter = painterResource(com.velvavik.bds.R.drawable.navigate_next),
                    contentDescription = stringResource(R.string.description_navigate_next)
                )
            }
        }
    }
}

@Composable
fun AuthenticationNumberInputTextField(context: Context, signUpViewModel: SignUpViewModel) {
    // Code input with a countdown and a re-request link beneath it.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BybInput(
            mainTheme = MainTheme(),
            labelText = stringResource(R.string.authentication_number),
            placeHolderText = stringResource(R.string.place_holder_authentication_number),
            inputText = signUpViewModel.authenticationNumberFieldValue,
            onChangeInputText = {
                if (signUpViewModel.checkAuthenticationNumberInputAvailable(it)) {
                    // Accepted input is trimmed and stored; each stored change relaunches the code
                    // effect, which hides the not-match message and may confirm a full code.
                    signUpViewModel.onChangeAuthenticationNumberFieldValue(it.trim())
                }
            },
            options = TextFieldOptions(
                supportingText =
                if (signUpViewModel.isTimeoutAuthenticationNumberSupportingTextVisible) {
                    // The timeout message takes priority over the not-match message.
                    stringResource(R.string.supporting_text_timeout_authentication_number)
                } else if (signUpViewModel.isNotMatchAuthenticationNumberSupportingTextVisible) {
                    stringResource(R.string.supporting_text_not_match_authentication_number)
                } else {
                    ""
                },
                validation = if (
                    signUpViewModel.authenticationNumberFieldValue.isNotEmpty() &&
                    signUpViewModel.authenticationNumberFieldValue.length < 6
                ) {
                    // A partial code of 1 to 5 characters counts as valid; an empty or 6-character
                    // code uses isAuthenticationNumberValid.
                    true
                } else {
                    signUpViewModel.isAuthenticationNumberValid
                },
                customValidation = { focusState ->
                    when {
                        // An expired countdown makes the field INVALID before focus is considered,
                        // so it shows an error even if it was never focused. After that, the same
                        // focused and unfocused order as the other inputs applies.
                        signUpViewModel.authenticationNumberLeftSeconds <= 0 ->
                            InputValidState.INVALID

                        focusState == FocusState.NEVER_FOCUSED ->
                            InputValidState.IDLE

                        focusState == FocusState.FOCUSED &&
                                !signUpViewModel.isAuthenticationNumberValid &&
                                signUpViewModel.authenticationNumberFieldValue.length == 6 ->
                            InputValidState.INVALID

                        focusState == FocusState.FOCUSED ->
                            InputValidState.ACTIVE

                        focusState == FocusState.NOT_FOCUSED &&
                                !signUpViewModel.isAuthenticationNumberValid ->
                            InputValidState.INVALID

                        else -> InputValidState.IDLE
                    }
                },
                trailingComposable = {
                    Text(
                        text = formatSeconds(signUpViewModel.authenticationNumberLeftSeconds),
                        modifier = Modifier.align(Alignment.End),
                        color = if (signUpViewModel.authenticationNumberLeftSeconds > 0) {
                            MainTheme().colors().primary500
                        } else {
                            MainTheme().colors().error500
                        },
                        style = MainTheme().typography().label2Bold
                    )
                },
                maxLength = 6,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                handleFocusRequester = {
                    if (signUpViewModel.personalInfoFocusedField ==
                        PersonalInfoField.AUTHENTICATION_NUMBER
                    ) {
                        // The code field takes focus whenever the model marks
                        // AUTHENTICATION_NUMBER as focused, as the availability effects do after a
                        // successful duplication check.
                        it.requestFocus()
                    }
                },
                focusListener = {
                    if (it.isFocused or it.hasFocus) {
                        // Focusing the code records it and hides the bottom button, since the code
                        // is confirmed automatically at six characters.
                        signUpViewModel.onChangePersonalInfoFocusedField(PersonalInfoField.AUTHENTICATION_NUMBER)
                        signUpViewModel.onChangePersonalInfoBottomBtnVisible(false)
                    }
                }
            )
        )

        // The re-request link shows only while the code field is focused.
        if (signUpViewModel.personalInfoFocusedField == PersonalInfoField.AUTHENTICATION_NUMBER) {
            Row(
                modifier = Modifier.clickable {
                    (if (signUpViewModel.isSignUpWithPhoneNumber) {
                        signUpViewModel.phoneNumberAvailable
                    } else {
                        signUpViewModel.emailAvailable
                    }).let { available ->
                        if (available) {
                            if (signUpViewModel.isAuthenticationNumberReRequestAvailable) {
                                signUpViewModel.onChangeReRequestAuthenticationNumberDialogVisible(true)
                            } else {
                                Toast.makeText(
                                    context,
                                    R.string.toast_message_cannot_re_request_authentication_number,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.re_request_authentication_number),
                    color = MainTheme().colors().gray600Body3,
                    style = MainTheme().typography().caption1Bold
                )
                Image(
                    painter = painterResource(com.velvavik.bds.R.drawable.navigate_next),
                    contentDescription = stringResource(R.string.description_navigate_next)
                )
            }
        }
    }
}

private fun formatSeconds(leftSeconds: Int): String {
    // Splits seconds into whole minutes and remaining seconds with two-digit padding: 185 gives 3
    // and 5, formatted "03:05", and 0 gives "00:00".
    val minutes = leftSeconds / 60
    val seconds = leftSeconds % 60
    return String.format("%02d:%02d", minutes, seconds)
}

/*
 * Renders a themed text input with an optional label, a colored underline or outline, a
 * placeholder, trailing buttons and a supporting-text line. BybInput stacks the label above
 * CustomTextField. CustomTextField keeps focus, color, masking and supporting text in remembered
 * state, while the text itself stays with the caller. Effects map focus, text and validation flags
 * to an InputValidState, through customValidation or validateText, and that state sets the single
 * item color used by the border, the underline and the supporting text. transformationSelector
 * picks the phone, birthdate or password display, and the password mask is toggled by the
 * visibility button.
 */
package com.velvavik.bds

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.velvavik.bds.FocusState.FOCUSED
import com.velvavik.bds.FocusState.NEVER_FOCUSED
import com.velvavik.bds.FocusState.NOT_FOCUSED
import com.velvavik.bds.InputValidState.ACTIVE
import com.velvavik.bds.InputValidState.DELAYED_INVALID
import com.velvavik.bds.InputValidState.IDLE
import com.velvavik.bds.InputValidState.INVALID
import com.velvavik.bds.theme.themeinterface.MainTheme
import com.velvavik.bds.util.text.formatter.BirthdateVisualTransformation
import com.velvavik.bds.util.text.formatter.PhoneNumberVisualTransformation

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @param inputText 입력값
 * @param placeHolderText 값 없을 때 나오는 플레이스홀더
 * @param enabled 활성화 여부
 * @param onChangeInputText 입력값 업데이트
 * @param options TextField 옵션
 *
 */

@Composable
fun BybInput(
    modifier: Modifier = Modifier,
    mainTheme : MainTheme,
    labelText: String? = null,
    inputText: String,
    placeHolderText: String,
    enabled : Boolean = true,
    onChangeInputText: (String) -> Unit,
    options: TextFieldOptions = TextFieldOptions(),
    localFocusManager : FocusManager = LocalFocusManager.current,
) {
    Column (
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(space = 8.dp),
    ){
        // The label appears only when labelText is non-null and the input is not empty, so an
        // empty field shows just the placeholder.
        labelText?.let { text ->
            if (inputText != ""){
                Text(
                    text = text,
                    color = mainTheme.colors().gray800Body1,
                    style = mainTheme.typography().label2Bold,
                )
            }
        }

        // The caller's modifier is applied to the text field, not to the Column, which always
        // fills the width.
        CustomTextField(
            modifier = modifier,
            mainTheme = mainTheme,
            inputText = inputText,
            placeHolderText = placeHolderText,
            setInputText = onChangeInputText,
            enabled = enabled,
            options = options,
            localFocusManager =  localFocusManager
        )
    }
}

/**
 * Nothing here stores the text, so each edit reaches the screen only after the caller passes the
 * value from setInputText back in as inputText.
 */
@Composable
private fun CustomTextField(
    modifier: Modifier,
    mainTheme : MainTheme,
    inputText : String,
    placeHolderText: String,
    setInputText : (String) -> Unit,
    enabled: Boolean,
    options: TextFieldOptions,
    localFocusManager: FocusManager
) {
    val idleColor = mainTheme.colors().gray200Fill2
    val activeColor = mainTheme.colors().primary500
    val errorColor = mainTheme.colors().error500

    val focusRequester = remember { FocusRequester() }
    // Focus starts as NEVER_FOCUSED, so validation yields IDLE until the user has focused the
    // field once.
    val focusStateVal = remember { mutableStateOf(NEVER_FOCUSED) }
    // The color is held in state because the draw lambda and the supporting text read it, so each
    // change from the validation effect redraws them.
    val itemColor = remember { mutableStateOf(idleColor) }
    // This is read only on first composition. The password starts masked, whether or not the
    // visibility button is enabled.
    val isPasswordMasked = remember { mutableStateOf(true) }
    val focused = focusStateVal.value == FocusState.FOCUSED
    val supportingTextState = remember { mutableStateOf("") }

    // The effect restarts whenever focus, text or validation inputs change. Restarting cancels the
    // coroutine launched for DELAYED_INVALID, so typing again within one second drops the pending
    // switch to the error color.
    LaunchedEffect(focusStateVal.value, inputText, options.validation, options.customValidation) {
        // customValidation, when given, fully replaces validateText and receives only the focus
        // state, not the text.
        when (options.customValidation?.invoke(focusStateVal.value) ?: validateText(
            focusStateVal.value, textValid = options.validation, text = inputText
        )) {
            IDLE -> {
                itemColor.value = idleColor
            }

            ACTIVE -> {
                itemColor.value = activeColor
            }

            INVALID -> {
                itemColor.value = errorColor
            }

            // While focused with invalid text, the field shows the active color first and turns to
            // the error color 1000 ms later.
            DELAYED_INVALID -> {
                launch {
                    itemColor.value = activeColor
                    delay(1000)
                    itemColor.value = errorColor
                }
            }

            else -> {}

        }
    }

    // This hands the field's FocusRequester to the caller, who can then move focus to this field
    // from outside.
    LaunchedEffect(options.handleFocusRequester) {
        options.handleFocusRequester?.invoke(focusRequester)
    }

    // The visibility button keeps its own state and starts in the hidden state each time it
    // appears, so the text is masked again whenever the button is removed.
    LaunchedEffect(focused, inputText.isEmpty()) {
        if (!focused || inputText.isEmpty()) {
            isPasswordMasked.value = true
        }
    }

    // With supportingTextDelay set, every text change blanks the supporting text and reveals it
    // after the delay. A further keystroke restarts the wait, so the text shows only once typing
    // pauses.
    LaunchedEffect(options.supportingText, options.supportingTextDelay, inputText)  {
        if(options.supportingTextDelay != null){
            supportingTextState.value = ""
            delay(timeMillis = options.supportingTextDelay.toLong())
        }
        supportingTextState.value = options.supportingText
    }

    BasicTextField(
        value = inputText,
        onValueChange = {
            // Drop leading spaces and cut to the maximum length
            val trimmedValue = it.trimStart(' ')
            val cutValue = trimmedValue.take(options.maxLength ?: it.length)
            if (inputText != cutValue) {
                // Example: with maxLength 5, typing "  hello world" becomes "hello world" and then
                // "hello". With maxLength null, nothing is cut. A leading space typed into an
                // empty field trims back to "", which equals inputText, so no callback fires.
                setInputText(cutValue)
            }
        },
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                // Unfocused events before the first real focus are ignored, which keeps validation
                // IDLE and stops focusListener from firing before the user has touched the field.
                if (focusStateVal.value == NEVER_FOCUSED && !it.isFocused) {
                    return@onFocusChanged
                }
                focusStateVal.value = if (it.isFocused) FOCUSED else NOT_FOCUSED
                options.focusListener?.invoke(it)
            },
        enabled = enabled,
        readOnly = false,
        textStyle = mainTheme.typography().label1Regular,
        keyboardOptions = options.keyboardOptions ?: KeyboardOptions.Default.copy(
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { localFocusManager.clearFocus() }),
        singleLine = options.singleLine,
        visualTransformation = transformationSelector(options.format, isPasswordMasked.value),
        cursorBrush = SolidColor(mainTheme.colors().primary500),
        decorationBox = { innerTextField ->

            // Underline or outline drawn in the current item color, depending on the input type.
            val transitionState: @Composable Modifier.() -> Modifier = when (options.inputType) {
                // The line is drawn after the content, centered 2dp above the bottom with a 4dp
                // stroke, so it covers the lowest 4dp of the box.
                InputType.UNDERLINED -> {
                    {
                        drawWithContent {
                            drawContent()
                            drawLine(
                                color = itemColor.value,
                                start = Offset(
                                    0f,
                                    size.height - 2.dp.toPx()
                                ),
                                end = Offset(size.width, size.height - 2.dp.toPx()),
                                strokeWidth = 4.dp.toPx()
                            )
                        }
                    }
                }

                // The bottom padding is 0 here because the Box adds its own 12dp bottom padding
                // after the border, inside the outline.
                InputType.OUTLINED -> {
                    {
                        this
                            .border(
                                width = 1.dp,
                                color = itemColor.value,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(
                                start = 12.dp,
                                top = 12.dp,
                                end = 12.dp,
                                bottom = 0.dp
                            )
                    }
                }

            }

            Box(
                modifier = Modifier
                    .transitionState()
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                contentAlignment = Alignment.BottomStart,
            ) {
                // 플레이스홀더
                if (inputText.isEmpty()) {
                    // The placeholder shares the Box with the inner field and shows only while the
                    // text is empty, aligned bottom-start.
                    Text(
                        text = placeHolderText,
                        color = mainTheme.colors().gray400Placeholder,
                        style = mainTheme.typography().label1Regular
                    )
                }

                // 텍스트 필드
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text all the width that the trailing items leave free.
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        innerTextField()
                    }
                    Row(verticalAlignment = Alignment.Top) {
                        if (focused) {
                            Spacer(Modifier.width(8.dp))
                        }
                        options.trailingComposable?.invoke()

                        // The visibility button shows only when visibleButton is set, the text is
                        // non-empty and the field is focused.
                        if (!options.visibleButton || inputText == "" || !focused) {
                            // Nothing
                        } else {
                            // The button passes the new masked flag, so one click unmasks the
                            // password and a second click masks it again.
                            BybTextPasswordVisibleButton(
                                onClick = {
                                    isPasswordMasked.value = it
                                }
                            )
                            Spacer(Modifier.width(8.dp))
                        }
                        if (!options.clearButton || inputText == "" || !focused) {
                            // Nothing
                        } else {
                            // Sending "" goes through the caller, and the empty text then hides
                            // this button, the visibility button and the label.
                            BybTextClearButton(
                                onClick = {
                                    setInputText("")
                                }
                            )
                        }
                    }
                }
            }
        },
    )
    // The row is composed whenever supportingText is non-empty, even while a delay shows it blank,
    // so its space stays reserved. supportingTextColor, when set, overrides the validation color.
    if (options.supportingText.isNotEmpty()) {
        Text(
            text = supportingTextState.value,
            color = options.supportingTextColor ?: itemColor.value,
            style = mainTheme.typography().caption1Regular
        )
    }
}

/**
 * 클리어버튼
 * 입력창 클리어 기능
 */
@Composable
fun BybTextClearButton(
    onClick : (() -> Unit)
){
    // Only the icon is clickable; the button holds no state and leaves all clearing to onClick.
    Image(
        painter = painterResource(id = R.drawable.cancel2),
        contentDescription = stringResource(id = R.string.clear_button_description),
        modifier = Modifier
            .size(20.dp)
            .clickable {
                onClick()
            }
    )
}

/**
 * 패스워드 가시성 버튼
 * true, false 값 표기하기
 */
@Composable
fun BybTextPasswordVisibleButton(
    onClick : ((Boolean) -> Unit)
){
    // Each new instance starts not visible, which matches a masked password.
    val isVisible = remember { mutableStateOf(false) }
    val icon : Int = if(isVisible.value == true){
        R.drawable.visibility
    } else {
        R.drawable.visibility_off
    }
    Image(
        painter = painterResource(id = icon),
        contentDescription = stringResource(id = R.string.description_visibility_button),
        modifier = Modifier
            .size(20.dp)
            .clickable {
                isVisible.value = !isVisible.value
                // Trace: isVisible goes from false to true and onClick(false) unmasks the text;
                // the next click sets false and sends true to mask it again.
                onClick(!isVisible.value)
            }
    )
}



/**
 * Maps focus and validity to a color state. FOCUSED with invalid "ab" gives DELAYED_INVALID, while
 * FOCUSED with invalid "" gives ACTIVE. NOT_FOCUSED with invalid text gives INVALID even when the
 * text is empty. Valid text while not focused falls back to IDLE.
 */
private fun validateText(
    focusState: FocusState,
    textValid: Boolean,
    text: String
): InputValidState {
    return when {
        focusState == NEVER_FOCUSED -> IDLE
        focusState == FOCUSED && !textValid && text.isNotEmpty() -> DELAYED_INVALID
        focusState == FOCUSED -> ACTIVE
        focusState == NOT_FOCUSED && !textValid -> INVALID
        else -> IDLE
    }
}

/**
 * Only PASSWORD depends on the mask flag. A null format, like any format not listed, shows the raw
 * text.
 */
private fun transformationSelector(transformation: BybTransformation?, isPasswordMasked : Boolean) : VisualTransformation {
    return when (transformation) {
        BybTransformation.PHONE_NUMBER -> PhoneNumberVisualTransformation()
        BybTransformation.PASSWORD -> if(isPasswordMasked == true) PasswordVisualTransformation() else VisualTransformation.None
        BybTransformation.BIRTHDATE -> BirthdateVisualTransformation()
        else -> VisualTransformation.None
    }
}

package com.velvavik.bds

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color

/**
 * Two FocusState types appear here: customValidation receives this package's
 * com.velvavik.bds.FocusState, while focusListener receives the imported Compose FocusState. The
 * nullable options default to null, and validation defaults to true.
 */
data class TextFieldOptions(
    val singleLine: Boolean = true,
    val supportingText: String = "",
    val supportingTextColor: Color? = null,
    // 错误提示语停留时间
    val supportingTextDelay: Int? = null,
    // 是否开启校验
    val validation: Boolean = true,
    // 自定义校验
    val customValidation: ((com.velvavik.bds.FocusState) -> InputValidState)? = null,
    // 后缀图标
    val trailingComposable: (@Composable () -> Unit)? = null,
    // 默认转化器
    val format: BybTransformation? = null,
    // 最大长度限制
    val maxLength: Int? = null,
    // 配置输入法
    val keyboardOptions: KeyboardOptions? = null,
    // 获取focusRequester
    val handleFocusRequester: ((FocusRequester) -> Unit)? = null,
    // 显示删除按钮
    val clearButton: Boolean = false,
    // 是否显示关闭按钮
    val visibleButton: Boolean = false,
    val inputType: InputType = InputType.UNDERLINED,
    val focusListener:((FocusState) -> Unit)? = null

)

package com.velvavik.bds

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velvavik.bds.theme.themeinterface.MainTheme
import kotlinx.coroutines.delay

/**
 * 타이틀과 양 옆의 좌측, 우측 버튼으로 구성된 상단 네비게이션입니다.
 *
 * @param mainTheme 앱의 테마 객체입니다.
 * @param prefixBtnType 좌측 버튼의 타입입니다
 * @param suffixBtnIcon 우측 버튼의 아이콘입니다. null이면 표시되지 않습니다
 * @param title 중앙에 표시될 타이틀 텍스트입니다. 기본값은 빈 문자열입니다
 * @param onClickPrefixBtn 좌측 버튼 클릭 시 호출되는 콜백입니다
 * @param onClickSuffixBtn 우측 버튼 클릭 시 호출되는 콜백입니다. suffixBtnIcon과 함께 사용해야 합니다
 *
 * 좌측 버튼 클릭 후 1000ms 동안은 다시 클릭해도 콜백이 중복 호출되지 않습니다.
 */
@Composable
fun BybTopNavigation(
    modifier: Modifier = Modifier,
    mainTheme: MainTheme,
    prefixBtnType: PrefixBtnType,
    title: String = "",
    suffixBtnIcon: Int? = null,
    onClickPrefixBtn: () -> Unit,
    onClickSuffixBtn: (() -> Unit)? = null
) {
    var buttonEnabled by remember { mutableStateOf(true) }

    // 버튼 활성화 상태 관리
    LaunchedEffect(buttonEnabled) {
        // The effect reruns on every change of buttonEnabled, including the reset to true, which
        // must do nothing.
        if (!buttonEnabled) {
            // Runs in the effect's coroutine after the flag change is applied, not inside the
            // click handler itself.
            onClickPrefixBtn()
            delay(1000L)
            // Reopens taps only after the 1000ms wait.
            buttonEnabled = true
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = mainTheme.colors().white)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 좌측 버튼
        Image(
            painter = painterResource(id = getPrefixBtnIconId(prefixBtnType)),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable {
                    // Taps only flip this flag. While it is already false, another tap writes the
                    // same value, so the keyed effect is not restarted and the callback is not
                    // repeated.
                    buttonEnabled = false
                }
        )

        // 가운데 타이틀
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = mainTheme.colors().black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = mainTheme.typography().label1Bold
        )

        // 우측 버튼
        if (suffixBtnIcon != null && onClickSuffixBtn != null) {
            // Shown only when both the icon and its callback are given; an icon without a callback
            // shows nothing.
            Image(
                painter = painterResource(id = suffixBtnIcon),
                contentDescription = stringResource(R.string.description_top_navigation_suffix_btn_icon),
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        onClickSuffixBtn()
                    }
            )
        }
    }
}

private fun getPrefixBtnIconId(type: PrefixBtnType): Int {
    // Exhaustive over PrefixBtnType, so a new entry needs an icon here to compile.
    return when (type) {
        PrefixBtnType.BACK -> R.drawable.arrow_back
        PrefixBtnType.CLOSE -> R.drawable.close
    }
}

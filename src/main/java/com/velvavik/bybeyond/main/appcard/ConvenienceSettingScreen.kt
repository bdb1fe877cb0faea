/*
 * Shows a settings page with two switch rows, one for vibration and one for shake, whose state
 * lives in AppCardViewModel. ConvenienceSettingScreen stacks a top bar with a back button over
 * ConvenienceSettingContent and passes the view model down. The content reads isVibrateSettingsOn
 * and isShakeSettingsOn to draw each row. A tap calls the matching onChange method with the
 * negated value. ConvenienceSettingItem draws one row, and Divider draws the band between rows.
 */
package com.velvavik.bybeyond.main.appcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.theme.MainTheme

/**
 * 진동 및 셰이크 설정 등 편의기능 설정 스크린. 내부 콘텐츠 Composable 에 view model과 Modifier .weight(1f)를 인자로 가진다.
 */
@Composable
fun ConvenienceSettingScreen(
    model: AppCardViewModel = hiltViewModel(),
    navController: NavHostController
) {
    Column(
        modifier = Modifier.background(MainTheme().colors().white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BybTopNavigation(
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.BACK,
            title = stringResource(R.string.convenience_settings),
            onClickPrefixBtn = {
                navController.navigate("appCardExecutionScreen"){
                    // Popping up to and including this route removes the settings screen from the
                    // back stack, so going back from the execution screen does not return here.
                    popUpTo("convenienceSettingScreen"){
                        inclusive = true
                    }
                }
            }
        )

        // The weight is built here because it is only available in this Column's scope. The
        // content then takes all height left below the top bar.
        ConvenienceSettingContent(
            appCardViewModel = model,
            Modifier.weight(1f)
        )
    }
}

/**
 * 편의기능 설정 콘텐츠 (진동, 셰이크)
 */
@Composable
fun ConvenienceSettingContent(appCardViewModel: AppCardViewModel, modifier: Modifier) {
    // The scroll sits inside the weighted height, so rows that do not fit in the space left below
    // the top bar scroll instead of being clipped.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 진동
        ConvenienceSettingItem(
            titleText = stringResource(R.string.vibrate_settings),
            descriptionText = stringResource(R.string.vibrate_settings_description),
            isChecked = appCardViewModel.isVibrateSettingsOn,
            onClickItem = {
                appCardViewModel.onChangeIsVibrateSettingsOn(!appCardViewModel.isVibrateSettingsOn)
            }
        )
        // This resolves to the Divider composable defined at the end of this file, because no
        // other Divider is imported.
        Divider()
        // 셰이크
        ConvenienceSettingItem(
            titleText = stringResource(R.string.shake_settings),
            descriptionText = stringResource(R.string.shake_settings_description),
            isChecked = appCardViewModel.isShakeSettingsOn,
            onClickItem = {
                appCardViewModel.onChangeIsShakeSettingsOn(!appCardViewModel.isShakeSettingsOn)
            }
        )
        Divider()
    }
}

/**
 * 편의기능 설정 전체 구성 item
 */
@Composable
fun ConvenienceSettingItem(
    titleText: String,
    descriptionText: String,
    isChecked: Boolean,
    onClickItem: () -> Unit
) {
    // SpaceBetween keeps the text column at the start edge and pushes the switch image to the end
    // edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = titleText,
                color = MainTheme().colors().gray900Title,
                style = MainTheme().typography().title3Bold
            )
            Text(
                text = descriptionText,
                color = MainTheme().colors().gray700Body2,
                style = MainTheme().typography().caption2Regular
            )
        }

        // Only the switch image is clickable, so a tap on the title or description text does not
        // toggle the setting.
        Image(
            painter = painterResource(id = if (isChecked) R.drawable.switch_on_small else R.drawable.switch_off_small),
            contentDescription = stringResource(R.string.description_switch_button),
            modifier = Modifier.clickable {
                onClickItem()
            }
        )
    }
}

/**
 * Stacks three full-width boxes into a 6dp band: a 0.5dp gray200Fill2 line on top, then 5dp and
 * 0.5dp of gray100Bg2.
 */
@Composable
fun Divider() {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(modifier =Modifier.background(MainTheme().colors().gray200Fill2).fillMaxWidth().height(.5.dp))
        Box(modifier = Modifier.background(MainTheme().colors().gray100Bg2).fillMaxWidth().height(5.dp))
        Box(modifier = Modifier.background(MainTheme().colors().gray100Bg2).fillMaxWidth().height(.5.dp))
    }
}

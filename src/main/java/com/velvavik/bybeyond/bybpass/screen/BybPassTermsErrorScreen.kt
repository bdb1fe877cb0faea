/*
 * Shows a full-screen error when the pass terms fail to load and offers a retry. The close button
 * and system back both finish the hosting Activity instead of popping navigation. Retry asks the
 * view model to check subscriptions again, then returns to the previous destination. The error
 * code comes from the view model and is passed into the private detail composable, which lays out
 * the messages.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel
import com.velvavik.bybeyond.theme.MainTheme

@Composable
fun BybPassTermsErrorScreen(
    navController: NavHostController,
    viewModel: BybPassSubscriptionViewModel,
) {
    val context = LocalContext.current
    // System back is intercepted rather than popping the nav stack, so it closes the Activity just
    // like the close button; both casts require the composition's context to be an Activity.
    BackHandler(enabled = true) {
        (context as Activity).finish()
    }

    Column(
        modifier = Modifier.background(MainTheme().colors().white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BybTopNavigation(
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.CLOSE,
            title = "",
            onClickPrefixBtn = { (context as Activity).finish() }
        )
        // weight(1f) gives the detail content all the height left after the top bar and the
        // button, which keeps the retry button pinned to the bottom.
        BybPassTermsErrorDetailContent(
            modifier = Modifier.weight(1f),
            errorCode = viewModel.bybPassTermsErrorCode
        )
        BybButton(
            modifier = Modifier.padding(16.dp),
            mainTheme = MainTheme(),
            btnSize = ButtonSize.LARGE,
            text = stringResource(id = R.string.retry),
            textColor = MainTheme().colors().white,
            backgroundColor = MainTheme().colors().primary500,
            enabled = true,
            onClickBtn = {
                viewModel.checkSubscriptions()
                navController.navigateUp()
            }
        )
    }
}

@Composable
private fun BybPassTermsErrorDetailContent(modifier: Modifier = Modifier, errorCode: String) {
    Column(
        modifier = modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This weighted inner column fills the space above the customer service line, so the
        // messages are centered there while the service line stays at the bottom of the detail
        // area.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.terms_connection_fail),
                color = MainTheme().colors().gray900Title,
                textAlign = TextAlign.Center,
                style = MainTheme().typography().headline2Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.please_retry_after_a_while),
                color = MainTheme().colors().gray600Body3,
                style = MainTheme().typography().title3Regular
            )
            // An empty code hides both the spacer and the code line, so no extra 4dp gap is left
            // under the retry message.
            if (errorCode.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.error_code_with_param, errorCode),
                    color = MainTheme().colors().gray600Body3,
                    style = MainTheme().typography().title3Regular
                )
            }
        }
        Text(
            text = stringResource(R.string.customer_service_center_with_number),
            color = MainTheme().colors().gray600Body3,
            style = MainTheme().typography().title3Regular
        )
    }
}

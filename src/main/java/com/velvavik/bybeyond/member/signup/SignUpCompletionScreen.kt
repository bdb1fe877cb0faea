/*
 * Shows a sign-up completion headline with the user's name and a button that asks the view model
 * to sign in. A navigation event collected from the view model starts another activity with a
 * destination extra in a cleared task. When the screen leaves composition, the view model's
 * sign-up values are reset.
 */
package com.velvavik.bybeyond.member.signup

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velvavik.bds.BybButton
import com.velvavik.bds.ButtonSize
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.bybeyond.theme.MainTheme

@Composable
fun SignUpCompletionScreen(model: SignUpViewModel = hiltViewModel()) {
    val context = LocalContext.current

    // The collected value may be null, in which case no activity is started.
    val activityEvent by model.navigationFlow.collectAsState()
    // Only a ToOtherActivity result of getContentIfNotHandled starts an activity; any other
    // result, including null, falls to the empty branch.
    activityEvent?.let { eventValue ->
        when (val event = eventValue.getContentIfNotHandled()) {
            is BaseViewModel.NavigationEvent.ToOtherActivity -> {
                // Opens the path finder in a fresh task
                val intent = Intent(context, event.activityClass.java)
                // Passes the target route as the "destination" extra of the started activity.
                intent.putExtra("destination", "/v2/path-finder")
                // NEW_TASK lets the start work from a non-activity context, and CLEAR_TASK with it
                // removes the existing activities, so Back cannot return to sign-up.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent)
            }
            else -> {}
        }
    }

    // Keyed on Unit, the effect is set up once per entry into composition, and its onDispose runs
    // when the screen leaves.
    DisposableEffect(Unit) {
        onDispose {
            with(model) {
                initSignUpTermsValue()
                initSignUpUserAttributesValue()
                initSignUpValidValue()
                initSignUpWithAuthenticationValue()
                initAuthenticationRelatedValue()
                initSignUpPersonalInfoValue()
                initSignUpAccountInfoValue()
            }
        }
    }

    Box(
        modifier = Modifier.background(MainTheme().colors().white),
        contentAlignment = Alignment.TopStart
    ) {
        SignUpCompletionContent(modifier = Modifier.align(Alignment.Center))
        BybButton(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomCenter),
            MainTheme(),
            text = stringResource(id = R.string.find_an_apartment),
            btnSize = ButtonSize.LARGE,
            backgroundColor = MainTheme().colors().primary500,
            textColor = MainTheme().colors().white,
        ) {
            // The button only calls signIn; any navigation comes from what the view model then
            // emits on navigationFlow.
            model.signIn()
        }
    }
}

@Composable
private fun SignUpCompletionContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The name is read through the class rather than the model instance and placed before the
        // localized headline, so "Ana" is followed directly by the headline text.
        Text(
            text = SignUpViewModel.userAttributes.name +
                    stringResource(id = R.string.headline_sign_up_completion),
            color = MainTheme().colors().gray900Title,
            style = MainTheme().typography().headline2Bold,
            textAlign = TextAlign.Center
        )
    }
}

/*
 * Shows an error page in the sign-up terms flow, reading the error code from the shared
 * SignUpViewModel and offering two ways out. The system back press and the close button both clear
 * the whole navigation graph and land on "signInScreen", while the retry button only goes back one
 * entry. The private detail composable fills the space between the top bar and the retry button,
 * and adds a code line only when a code exists.
 */
package com.velvavik.bybeyond.member.signup.terms

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.member.signup.SignUpViewModel
import com.velvavik.bybeyond.theme.MainTheme

@Composable
fun TermsErrorScreen(
        model: SignUpViewModel = hiltViewModel(),
        navController: NavHostController
) {
  // Always enabled, so a system back press never just returns to the previous step; it resets to
  // sign-in, the same as the close button.
  BackHandler(enabled = true) {
    navController.navigate("signInScreen") {
      // Popping up to the graph's own id with inclusive removes every entry, so sign-in becomes
      // the only destination left on the back stack.
      popUpTo(navController.graph.id) {
        inclusive = true
      }
    }
  }

  Column(
      modifier = Modifier
          .background(color = MainTheme().colors().white),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    BybTopNavigation(
        mainTheme = MainTheme(),
        prefixBtnType = PrefixBtnType.CLOSE,
        title = "",
        onClickPrefixBtn = {
          navController.navigate("signInScreen") {
            popUpTo(navController.graph.id) {
              inclusive = true
            }
          }
        }
    )

    // weight(1f) gives the detail content all the height left after the top bar and the button,
    // which keeps the button at the bottom.
    TermsErrorDetailContent(
        modifier = Modifier.weight(1f),
        errorCode = model.termsErrorCode
    )

    // Retry only navigates up to the previous entry; this screen starts no new request itself.
    BybButton(
        modifier = Modifier.padding(16.dp),
        mainTheme = MainTheme(),
        btnSize = ButtonSize.LARGE,
        text = stringResource(id = R.string.retry),
        textColor = MainTheme().colors().white,
        backgroundColor = MainTheme().colors().primary500,
        enabled = true,
        onClickBtn = {
          navController.navigateUp()
        }
    )
  }
}

@Composable
private fun TermsErrorDetailContent(modifier: Modifier = Modifier, errorCode: String) {
  Column(
      modifier = modifier
          .fillMaxSize()
          .padding(16.dp),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // This inner weight takes the free space, so the messages stay centred while the customer
    // service line sits at the bottom of the content area.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Text(
          text = stringResource(id = R.string.terms_connection_fail),
          color = MainTheme().colors().gray900Title,
          textAlign = TextAlign.Center,
          style = MainTheme().typography().headline2Bold
      )

      Spacer(modifier = Modifier.height(4.dp))

      Text(
          text = stringResource(id = R.string.please_retry_after_a_while),
          color = MainTheme().colors().gray600Body3,
          style = MainTheme().typography().title3Regular
      )

      // An empty code hides both this spacer and the line, so nothing is shown for a blank value;
      // any non-empty code is passed as the format argument.
      if (errorCode.isNotEmpty()) {
        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = stringResource(
                id = R.string.error_code_with_param,
                errorCode
            ),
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

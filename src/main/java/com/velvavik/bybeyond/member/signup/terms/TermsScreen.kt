/*
 * Shows the sign-up terms-agreement step and drives it from SignUpViewModel state. On first entry
 * it fetches the terms list. Effects keyed on view-model flags navigate to an error route or a
 * detail route when those flags change. Both back paths reset the terms values. The button and the
 * text link continue only once isRequiredTermsAgreed is true.
 */
package com.velvavik.bybeyond.member.signup.terms

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybHeadline
import com.velvavik.bds.BybTerms
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.HeadlinePaddingTopSize
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.member.signup.SignUpViewModel
import com.velvavik.bybeyond.theme.MainTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun TermsScreen(
    model: SignUpViewModel = hiltViewModel(),
    navController: NavHostController,
    onPressBack: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so it runs once each time the screen enters composition. The fetch happens
    // only while termsList is empty, so coming back with the list already loaded keeps the user's
    // choices. The list is marked available before fetching so the error effect below is not
    // triggered by a stale false.
    LaunchedEffect(Unit){
        if(model.termsList.isEmpty()) {
            model.onChangeAllAgreed(false)
            model.onChangeIsTermsListAvailable(true)
            val signUpAction = context.getString(R.string.sign_up_eng)
            model.getTermsList(clientId = "BYB2", action = signUpAction)
        }
    }

    // Reruns whenever isTermsListAvailable changes and navigates only on false. The true set
    // before fetching therefore never leaves the screen.
    LaunchedEffect(model.isTermsListAvailable){
        if(!model.isTermsListAvailable){
            navController.navigate("termsErrorScreen")
        }
    }

    // Both keys are needed. The view-main-text click sets termsDetailOpen at once, but navigation
    // waits until termsDetailTitle is also non-empty.
    LaunchedEffect(model.termsDetailOpen, model.termsDetailTitle){
        if(model.termsDetailOpen && model.termsDetailTitle != ""){
            navController.navigate("termsDetailScreen")
        }
    }

    // System back and the top-bar back button do the same two steps in the same order: the
    // caller's callback first, then the terms reset.
    BackHandler {
        onPressBack()
        model.initSignUpTermsValue()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MainTheme().colors().white),
        verticalArrangement =Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BybTopNavigation(
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.BACK,
            title = stringResource(id = R.string.sign_up),
            onClickPrefixBtn = {
                onPressBack()
                model.initSignUpTermsValue()
            }
        )
        BybHeadline(
            mainTheme = MainTheme(),
            headlineText = stringResource(id = R.string.headline_terms, stringResource(id = R.string.APP_NAME)),
            headlinePaddingTopSize = HeadlinePaddingTopSize.LARGE
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 30.dp,
                    top = 60.dp,
                    end = 30.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) lets the terms list take the column's leftover height, pushing the button
            // and the link to the bottom.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart){
                // The whole list is disabled whenever the terms list is unavailable. The agreement
                // callback looks up the category in termsList by the index it receives, so that
                // index must lie inside the current list.
                BybTerms(
                    mainTheme = MainTheme(),
                    appClient = "BYB",
                    termsList = model.termsList,
                    disabledState = !model.isTermsListAvailable,
                    specificItemDisabledState = !model.isReceivePromotionTermsEnable,
                    allAgreedState = model.allAgreedState,
                    setAllAgreedState = {model.onChangeAllAgreed(it)},
                    setTermsAgreed = {idx, isChecked ->
                        model.onChangeTermsAgreed(idx, model.termsList[idx].category, isChecked)
                    },
                    onClickViewMainTextBtn ={
                        model.onChangeTermsDetailOpen(true)
                        coroutineScope.launch {
                            // Runs in the composition-bound scope, so the detail request is
                            // cancelled if the screen leaves composition before it finishes.
                            model.getTermsDetail(it)
                        }
                    } ,
                )
            }
            // Disabled until the required terms are agreed. The click resets the
            // sign-up-with-authentication and authentication values before opening the
            // authentication web view.
            BybButton(
                mainTheme = MainTheme(),
                modifier = Modifier
                    .padding(top = 40.dp),
                btnSize = ButtonSize.LARGE,
                text = stringResource(id = R.string.sign_up_identity_authentication),
                textColor = MainTheme().colors().white,
                backgroundColor = MainTheme().colors().primary500,
                enabled = model.isRequiredTermsAgreed
            ) {
                model.initSignUpWithAuthenticationValue()
                model.initAuthenticationRelatedValue()
                navController.navigate(route = "authenticationWebViewScreen")
            }
            // Clickable is not disabled here, so the onClick checks isRequiredTermsAgreed itself.
            // The text colour reflects the same flag.
            Text(
                text = stringResource(id = R.string.sign_up_direct_input),
                modifier = Modifier
                    .padding(top= 20.dp, bottom = 29.dp)
                    .clickable(
                        onClick = {
                            if(model.isRequiredTermsAgreed) {
                                model.initSignUpWithAuthenticationValue()
                                model.initAuthenticationRelatedValue()
                                navController.navigate(route = "personalInfoScreen"){
                                    // Non-inclusive popUpTo clears every destination above
                                    // signInScreen, including this screen, while keeping
                                    // signInScreen itself. Back from personal info therefore
                                    // returns to sign-in.
                                    popUpTo(route = "signInScreen") {
                                        inclusive = false
                                    }
                                }
                            }
                        }
                    ),
                color = if(model.isRequiredTermsAgreed) MainTheme().colors().gray900Title else MainTheme().colors().gray300Disable,
                style = MainTheme().typography().caption1Bold
            )
        }
    }
}

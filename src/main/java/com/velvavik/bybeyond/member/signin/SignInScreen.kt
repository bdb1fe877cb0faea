/*
 * Builds the Compose sign-in screen: id and password inputs, a save-id check, the login button,
 * links to the find-id, find-password and terms routes, and a Kakao start button. The screen holds
 * no sign-in state of its own. It reads SignInViewModel's values and flows on each recomposition
 * and sends every user action back through the view model's methods. Navigation and toast events
 * are read through getContentIfNotHandled during composition. The Kakao guardian path runs as two
 * LaunchedEffect steps keyed on view-model flags, and handleNavigation turns an activity event
 * into an Intent shaped by the optional HistoryBackAction.
 */
package com.velvavik.bybeyond.member.signin

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybCheck
import com.velvavik.bds.BybHeadline
import com.velvavik.bds.BybInput
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.BybTransformation
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.HeadlinePaddingTopSize
import com.velvavik.bds.InputType
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bds.TextFieldOptions
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.data.model.web.WebForwardToNative
import kotlinx.coroutines.launch
import androidx.compose.ui.res.painterResource
import com.velvavik.bds.BybLoadingSpinner

/**
 * Draws the sign-in screen from the state of model, which Hilt supplies when no model is passed.
 * The action is handed to handleNavigation to shape the Intent for the next activity, and
 * onPressBack runs only from the top bar's back button.
 */
@Composable
fun SignInScreen(
    model: SignInViewModel = hiltViewModel(),
    navController: NavHostController,
    action: WebForwardToNative.HistoryBackAction?,
    onPressBack: () -> Unit,
) {
    val context = LocalContext.current
    // This scope is tied to the composition, so a sign-in launched from the button is cancelled if
    // the screen leaves composition.
    val scope = rememberCoroutineScope()

    val navigationEvent by model.navigationFlow.collectAsState()
    // The event is taken here, during composition, and passed to handleNavigation below; it is
    // null when the flow holds no event.
    val event = navigationEvent?.getContentIfNotHandled()
    val toastMessage by model.toastMessage.collectAsState()
    // The view model posts a ToastType; only SIGN_IN_FAIL has a text.
    val message = if (toastMessage.getContentIfNotHandled() == ToastType.SIGN_IN_FAIL) context.getString(R.string.fail_to_sign_in) else null

    // The remembered reference keeps the last Toast across recompositions, so it can be cancelled
    // before the next one is shown.
    val toastRef = remember { mutableStateOf<Toast?>(null) }

    message?.let {
        // Cancelling first means repeated sign-in failures replace the visible toast instead of
        // queueing one toast per failure.
        toastRef.value?.cancel()
        toastRef.value = Toast.makeText(context, it, Toast.LENGTH_SHORT)
        toastRef.value?.show()
    }

    // This runs on every recomposition, but handleNavigation acts only for a ToOtherActivity event
    // and ignores null and every other event.
    handleNavigation(context, event, action)

    //카카오 14세 미만 보호자인증 성공
    LaunchedEffect(model.isKakaoUnder14GuardianAuthenticationSuccessComplete) {
        // The effect restarts whenever the flag changes, including its first run with false, so
        // the check keeps the data call to the moment the flag turns true.
        if(model.isKakaoUnder14GuardianAuthenticationSuccessComplete) {
            val kakaoRedirectedCode = model.kakaoRedirectedCode
            model.createLegalRepresentativeAuthenticationData(kakaoRedirectedCode)
        }
    }
    //카카오 14세 미만 보호자인증 성공 데이터 저장 성공
    LaunchedEffect(model.isCreateLegalRepresentativeAuthenticationDataSuccess) {
        // This is the second step, which fires after the guardian data is stored. It clears both
        // Kakao start values, raises the success dialog flag, and then opens kakaoWebViewScreen
        // again.
        if(model.isCreateLegalRepresentativeAuthenticationDataSuccess) {
            model.initStartWithKakaoValue()
            model.initStartWithKakaoAuthenticationValue()
            model.onChangeIsKakaoUnder14GuardianAuthenticationSuccessDialogVisible(true)
            navController.navigate("kakaoWebViewScreen")
        }
    }

    // With enabled = false this handler does not intercept the system back press, which falls
    // through to other handlers.
    BackHandler(enabled = false, onBack = onPressBack)

    //전체 컬럼
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()), //스크롤 기능 적용
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //TopNavigation
        BybTopNavigation(
            mainTheme = MainTheme(),
            prefixBtnType = PrefixBtnType.BACK,
            title = stringResource(id = R.string.login),
            onClickPrefixBtn = onPressBack,
        )

        //Headline
        BybHeadline(
            mainTheme = MainTheme(),
            headlineText  = stringResource(id = R.string.login),
            headlinePaddingTopSize = HeadlinePaddingTopSize.LARGE
        )

        //로그인 처리 컬럼
        Column(
            modifier = Modifier
                .padding(start = 30.dp, top = 60.dp, end = 30.dp, bottom = 44.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            //아이디 Input
            BybInput(
                mainTheme = MainTheme(),// 컬러 테마 설정
                inputText = model.id.value, // 입력 값
                placeHolderText = stringResource(id = R.string.id),//플레이스홀더
                enabled = !model.signInLoading.value,//활성화 여부
                onChangeInputText = { model.onChangeId(it) }, // 입력 값 변경 콜백
                options = TextFieldOptions(
                    singleLine = true ,
                    inputType = InputType.OUTLINED
                ),
            )
            //패스워드 Input
            Spacer(Modifier.height(20.dp))
            // The PASSWORD transformation masks the text, and visibleButton adds a control to
            // reveal it.
            BybInput(
                mainTheme = MainTheme(),// 컬러 테마 설정
                inputText = model.password.value, // 입력 값
                placeHolderText = stringResource(id = R.string.password),//플레이스홀더
                enabled = !model.signInLoading.value,//활성화 여부
                onChangeInputText = { model.onChangePassWord(it) }, // 입력 값 변경 콜백
                options = TextFieldOptions(
                    singleLine = true,
                    visibleButton = true,
                    format = BybTransformation.PASSWORD,
                    inputType = InputType.OUTLINED
                ),
            )

            // The spacer sits inside the check, so no gap is left when there is no limit message.
            if(model.signInLimitMessage.value.isNotEmpty()) {
                //로그인 제한 메세지
                Spacer(Modifier.height(8.dp))
                Text(
                    text = model.signInLimitMessage.value,
                    style = MainTheme().typography().caption1Regular,
                    color = MainTheme().colors().error500,
                )
            }

            Spacer(Modifier.height(16.dp))
            //로그인 아이디 저장
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checked state comes from model.ifIdSave, and each toggle goes to
                // onChangeIdSaveCheck; what the view model does with it is up to the view model.
                BybCheck(
                    appClient = "BYB",
                    disabledState = false,
                    checkedState = model.ifIdSave.value,
                    onCheckedChange = { model.onChangeIdSaveCheck(it) }
                )

                Spacer(Modifier.width(7.dp))

                Text(
                    text = stringResource(id = R.string.save_id),
                    style = MainTheme().typography().body2Regular
                )
            }

            Spacer(Modifier.height(17.dp))
            // The button is clickable only while model.loginDataValid is true, separately from the
            // loading flag that disables the inputs.
            BybButton(
                modifier = Modifier.padding(0.dp),
                mainTheme = MainTheme(),
                btnSize = ButtonSize.LARGE,
                text = stringResource(id = R.string.login),
                textColor = MainTheme().colors().white,
                backgroundColor = MainTheme().colors().primary500,
                enabled = model.loginDataValid.value,
                onClickBtn = {
                    scope.launch {
                        // Setting the flag first disables both inputs and shows the loading
                        // overlay for as long as the sign-in takes.
                        model.signInLoading.value = true

                        // The credentials are read when the button is clicked, not when the lambda
                        // was built, so the latest typed values are sent.
                        val id = model.id.value
                        val password = model.password.value

                        model.signIn(id, password)

                        // The flag is reset only after model.signIn returns inside this coroutine.
                        model.signInLoading.value = false
                    }
                }
            )

            //아이디, 비밀번호
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        modifier = Modifier.clickable {
                            // Each route string must match a destination registered with this
                            // NavHostController, or navigate throws.
                            navController.navigate("findIdScreen")
                        },
                        text = stringResource(id = R.string.find_id),
                        style = MainTheme().typography().caption1Regular
                    )

                    Spacer(Modifier.width(8.dp))

                    // A 1 by 16 dp filled box acts as a vertical divider between the two links.
                    Box(
                        Modifier
                            .background(MainTheme().colors().gray200Fill2)
                            .size(width = 1.dp, height = 16.dp)
                    )

                    Spacer(Modifier.width(8.dp))

                    Text(
                        modifier = Modifier.clickable {
                            navController.navigate("findPwScreen")
                        },
                        text = stringResource(id = R.string.find_password),
                        style = MainTheme().typography().caption1Regular
                    )
                }

                //회원가입
                Text(
                    modifier = Modifier.clickable {
                        // Sign-up starts at the terms route rather than a form screen.
                        navController.navigate("termsScreen")
                    },
                    text = stringResource(id = R.string.sign_up),
                    style = MainTheme().typography().caption1Bold
                )
            }
        }

        //회색 라인
        Box(
            Modifier
                .height(2.dp)
                .fillMaxWidth()
                .background(MainTheme().colors().gray100Bg2)
        )

        //카카오 로그인 버튼

        //카카오 가져오기
        StartWithKakaoButton(
            signInViewModel = model,
            navController = navController
        )
    }


    //로딩
    if(model.signInLoading.value) {
        // While signInLoading is true, a black surface at 50% alpha fills the available size with
        // a spinner on top.
        Surface(
            color = Color.Black.copy(alpha = 0.5f), // 반투명 배경
            modifier = Modifier.fillMaxSize()
        ) {
            BybLoadingSpinner(mainTheme = MainTheme())
        }
    }


}


/**
 * Full-width Kakao button. On click it clears both Kakao start values in the view model and then
 * navigates to kakaoWebViewScreen, the same reset-then-navigate order used after guardian data is
 * saved.
 */
@Composable
fun StartWithKakaoButton(
    signInViewModel: SignInViewModel,
    navController: NavHostController,
) {
    //카카오 가져오기
    Button(
        colors = ButtonDefaults.buttonColors(
            containerColor = MainTheme().colors().kakaoYellow, //카카오 색상
            contentColor = MainTheme().colors().kakaoBlackLabel
        ),
        modifier = Modifier
            .padding(start = 30.dp, top = 30.dp, end = 30.dp)
            .fillMaxWidth()
            .height(44.dp),
        shape = RoundedCornerShape(16.dp), // 모서리가 둥근 버튼
        onClick = {
            signInViewModel.initStartWithKakaoValue()
            signInViewModel.initStartWithKakaoAuthenticationValue()
            navController.navigate("kakaoWebViewScreen")
        },
    ) {
        // Color.Unspecified applies no tint, so the drawable keeps its own colors.
        Icon(
            modifier = Modifier
                .size(24.dp),
            painter = painterResource(R.drawable.kakao_icon),
            contentDescription = "Kakao Icon", // 접근성을 위한 설명
            tint = Color.Unspecified
        )

        Spacer(Modifier.width(6.dp))

        // Only the first span of the label is bold; the rest is appended in the base body1Regular
        // style.
        Text(
            buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("카카오")
                }

                append("로 시작하기")
            },
            style = MainTheme().typography().body1Regular,
            textAlign = TextAlign.Start,
        )
    }

}


/**
 * Starts an activity only for a ToOtherActivity event and does nothing for null or any other
 * event. The explicit Intent targets activityClass and always carries a "destination" extra; its
 * action and flags depend on whether historyAction is present.
 */
fun handleNavigation(
    context: Context,
    navigationEvent: BaseViewModel.NavigationEvent?,
    historyAction: WebForwardToNative.HistoryBackAction?,
) {
    when (navigationEvent) {
        is BaseViewModel.NavigationEvent.ToOtherActivity -> {
            val intent = Intent(context, navigationEvent.activityClass.java)

            // path 변경 시 웹에서 변경된 path로 이동.
            historyAction?.let {
                // The custom action is set only when a HistoryBackAction is given; the fallback
                // branch below leaves the action unset.
                intent.action = "com.velvavik.bybeyond.RELOAD_WITH_PAYLOAD"
                // A null uri falls back to the same default path used when there is no history
                // action.
                intent.putExtra("destination", it.uri ?: "/v2/path-finder")
                // The comparison with true treats a null isHistoryBack like false. For example,
                // isHistoryBack = null picks CLEAR_TOP or SINGLE_TOP, and only true clears the
                // task.
                intent.flags = if (it.isHistoryBack == true) {
                    // 히스토리 백 시 새 태스크로 시작 (기존 태스크 제거)
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                } else {
                    // 그 외일 경우 기존 액티비티 재사용
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
            } ?: run {
                // 정보 없으면 일반 이동
                intent.putExtra("destination", "/v2/path-finder")
                // With no history action, the target always starts in a fresh, cleared task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // The Intent is started from the composition's context, so this runs in the same pass
            // that read the event.
            context.startActivity(intent)
        }
        else -> {}
    }
}

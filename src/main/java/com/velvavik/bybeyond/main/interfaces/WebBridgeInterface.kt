/*
 * Exposes native operations to JavaScript running in a WebView, where the page calls each
 * @JavascriptInterface method by name. Most calls do one of three things: start a native screen
 * through the start-activity delegate, read or write preferences, or request a permission or
 * location and post the answer back with webView.postMessage. dispatchEvent is the generic entry
 * point: it parses a command into a WebJsCommand, runs it off the calling thread, and posts a JSON
 * WebResponse back. The sign-out paths share bybPassSignOut and showToast. All delegates are
 * nullable, so a missing delegate silently skips navigation or the permission reply.
 */
package com.velvavik.bybeyond.main.interfaces

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassOriginActivity
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionActivity
import com.velvavik.bybeyond.bybpass.BybpassActionReceiver
import com.velvavik.bybeyond.common.extension.isTrue
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.bybeyond.main.MainViewModel
import com.velvavik.bybeyond.main.appcard.AppCardActivity
import com.velvavik.bybeyond.main.bybmobilewebview.BybMobileWebviewActivity
import com.velvavik.bybeyond.main.model.PermissionType
import com.velvavik.bybeyond.member.MemberActivity
import com.velvavik.bybeyond.start.IntroActivity
import com.velvavik.bybeyond.util.BybWebCommand
import com.velvavik.bybeyond.util.DownloadUtil
import com.velvavik.bybeyond.util.postMessage
import com.velvavik.core.storage.sharedpreferences.ApartmentInfoPreference
import com.velvavik.core.storage.sharedpreferences.AuthedPreference
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.data.exceptions.DispatchEventException
import com.velvavik.data.model.ApartmentInfo
import com.velvavik.data.model.enums.NativeScreenType
import com.velvavik.data.model.enums.WebJsCommandType
import com.velvavik.data.model.web.WebForwardToNative
import com.velvavik.data.model.web.WebJsCommand
import com.velvavik.data.model.web.WebResponse
import com.velvavik.data.repository.WebRepository
import com.velvavik.util.DevLog
import com.velvavik.util.PermissionUtil

import dagger.hilt.android.EntryPointAccessors

import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class WebBridgeInterface(
    val context: Context,
    private val webView: WebView,
    private val viewModel: MainViewModel?,
    private val permissionDelegate: OnPermissionRequestDelegate?,
    private val onStartActivityDelegate: OnStartActivityDelegate?,
    private val onAddNotificationEventListenerDelegate: OnAddNotificationEventListenerDelegate?
) {

    @JavascriptInterface
    fun updateAppCardStatus(status: String) {
    }

    /**
     * Assigned only in requestCurrentLocation, just before the location callback that reads it is
     * registered, so each new request replaces the client the earlier callback would use.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * One shared instance serializes every response sent to the page and parses the apartment JSON
     * in saveCurrentApartment.
     */
    val gson = Gson()

    private var webRepository: WebRepository? =
        EntryPointAccessors.fromApplication(context, WebInterfaceEntryPoint::class.java)
            .webRepository

    /**
     * 웹에서 전달된 명령을 처리하고, 처리 결과를 웹으로 응답합니다.
     *
     * @param command    명령 이름
     * @param parameters 명령 파라미터 (JSON 문자열)
     */
    @JavascriptInterface
    @Suppress("unused")
    fun dispatchEvent(command: String, parameters: String?) {
        // The returned response goes to the page asynchronously via postMessage, so this method
        // itself returns Unit right away.
        DevLog.d("Javascript call: dispatchEvent(command: $command, parameters:$parameters)")
        // A fresh scope per call, not tied to any lifecycle; the bridge call returns immediately
        // while parsing and handling run on IO.
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                // find maps the command name and its raw JSON parameters to a sealed subtype; bad
                // parameter JSON surfaces as the JsonSyntaxException caught below, and an unknown
                // name yields Undefined.
                when (val cmd = WebJsCommand.find(command, parameters)) {
                    is WebJsCommand.ForwardToNative -> {
                        forwardToNativeWithPayload(context, cmd.payload)
                    }

                    is WebJsCommand.Save -> withContext(Dispatchers.Default) {
                        // Save, Load and Delete switch to the Default dispatcher; the other
                        // branches stay on IO.
                        webRepository?.handleSave(cmd.saveItem)
                    }

                    is WebJsCommand.Load -> withContext(Dispatchers.Default) {
                        webRepository?.handleLoad(cmd.loadItem)
                    }

                    is WebJsCommand.Delete -> withContext(Dispatchers.Default) {
                        webRepository?.handleDelete(cmd.deleteItem)
                    }

                    is WebJsCommand.ShareItem -> {
                        webRepository?.shareItem(context, cmd.item)
                    }

                    is WebJsCommand.CanOpenApp -> {
                        webRepository?.canOpenApp(context, cmd.url)
                    }

                    is WebJsCommand.OpenExternalBrowser -> {
                        webRepository?.openExternalBrowser(context, cmd.url)
                    }

                    is WebJsCommand.Undefined -> WebResponse.failure(
                        command, "not supported command($command)"
                    )

                }
            } catch (e: JsonSyntaxException) {
                // Catch order matters: parse errors become a plain failure, DispatchEventException
                // carries its own prepared response, and anything else becomes an internal error.
                WebResponse.failure(command, e.message)
            } catch (e: DispatchEventException) {
                // The exception's response data is reused as is, with its message replaced by the
                // exception message.
                e.data.copy(message = e.message)
            } catch (e: Exception) {
                WebResponse.internalError(command, e.message)
            }

            // A null response, as produced when webRepository is null, is replaced so the page
            // always receives a reply for its command.
            val jsonText = gson.toJson(response ?: WebResponse.internalError(command))
            // The JSON is wrapped in the dispatch-event response command; the callback only logs
            // what the script evaluation returned.
            webView.postMessage(
                command = BybWebCommand.DISPATCH_EVENT_RESPONSE_COMMAND(jsonText)
            ) {
                DevLog.d("send to Javascript I/F response [${it ?: ""}]")
            }
        }
    }


    /**
     * 웹에서 요청된 URL이 하단 탭 URL인지 판단하고, 하단 탭 URL이 아니면 해당 URL로 이동을 요청합니다.
     *
     * @param url 요청된 URL
     * @return 하단 탭 URL 여부 (Boolean)
     */
    @JavascriptInterface
    @Suppress("unused")
    fun notifyEvent(url: String): Boolean {
        DevLog.d("Javascript call: notifyEvent(url:$url)")
        // java.net.URI throws URISyntaxException for a string it cannot parse, and that exception
        // propagates back to the bridge call.
        val uri = URI(url)
        val host = uri.host
        var href: String = url
        if (host == null) {
            href = "https://service.example$url"
        }

        // A null view model counts as not a bottom-tab URL, and because the navigation call below
        // also uses ?., the method then only returns false.
        val isSupported = viewModel?.isBottomTabUrl(href) == true
        if (isSupported.not()) {
            //하단 탭 URL이 아닌 경우, 해당 URL로 이동을 요청합니다.
            viewModel?.requestNavigateToURL(href)
        }
        // Tells the page whether the URL belongs to a bottom tab; only when it does not has native
        // navigation been requested.
        return isSupported
    }

    /**
     * 지정된 경로를 가지고 MainActivity의 WebView로 이동합니다.
     *
     * @param path WebView에서 접근할 경로
     */
    @JavascriptInterface
    @Suppress("unused")
    fun forwardToUrl(path: String) {
        DevLog.d("Javascript call: forwardToUrl(path:$path)")
        val intent = Intent(context, MainActivity::class.java)
        // The path travels under PARAMETER_DESTINATION, the same "destination" key the LOGIN
        // branches use for their screen name.
        intent.putExtra(PARAMETER_DESTINATION, path)
        // NOTE: SINGLE_TOP
        //  기존 MainActivity의 인스턴스가 있다면 해당 인스턴스를 재활용합니다.
        // NOTE: CLEAR_TOP
        // MainActivity 위에 있는 액티비티를 종료합니다.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        onStartActivityDelegate?.onMoveNativeScreen(intent)
    }


    //Android Native Screens
    /**
     * 웹에서 앱 내 네이티브 화면 이동을 요청받아, 해당 화면(Activity)을 실행합니다.
     *
     * - 로그인, 인트로, 바이패스, 입주카드 등의 네이티브 액티비티를 실행합니다.
     * - 로그인 화면으로 이동 시 이미 로그인된 상태라면 로그아웃 후 인트로 화면을 띄웁니다.
     *
     * @param accessibleNativeScreen 화면 타입 이름
     */
    @JavascriptInterface
    @Suppress("unused")
    fun forwardToNative(accessibleNativeScreen: String) {
        DevLog.d("Javascript call: forwardToNative(accessibleNativeScreen:$accessibleNativeScreen)")

        // Unknown names fall to the else branch, so nothing happens and the page gets no reply.
        when (NativeScreenType.findByName(accessibleNativeScreen)) {
            NativeScreenType.BYB_PASS -> {
                val intent = Intent(context, BybPassOriginActivity::class.java)
                onStartActivityDelegate?.onMoveNativeScreen(intent)
            }

            NativeScreenType.BYB_PASS_SUBSCRIPTION -> {
                val intent = Intent(context, BybPassSubscriptionActivity::class.java)
                onStartActivityDelegate?.onMoveNativeScreen(intent)
            }

            NativeScreenType.APP_CARD -> {
                val intent = Intent(context, AppCardActivity::class.java)
                onStartActivityDelegate?.onMoveNativeScreen(intent)
            }

            // Sign-in is opened directly only when no account is present; otherwise the user is
            // signed out first and then taken to sign-in on top of the intro screen.
            NativeScreenType.LOGIN -> {
                val signInIntent = Intent(context, MemberActivity::class.java).apply {
                    putExtra("destination", "signInScreen")
                }

                // 로그인되지 않은 경우
                if (viewModel?.hasAccount.isTrue().not()) {
                    onStartActivityDelegate?.onMoveNativeScreen(signInIntent)
                    return
                }

                // 로그인된 경우
                CoroutineScope(Dispatchers.IO).launch {
                    val result = viewModel?.signOut() ?: return@launch

                    // 로그아웃 성공 시 intro 화면으로
                    if (result.isSuccess) {
                        // The BybPass service is stopped before navigating, and the current screen
                        // is finished so the signed-out screen is not left behind.
                        bybPassSignOut()
                        val introIntent = Intent(context, IntroActivity::class.java)
                        onStartActivityDelegate?.onMoveNativeScreen(
                            intent = signInIntent,
                            parentIntent = introIntent,
                            finishCurrent = true
                        )
                    }

                    // Checked separately from isSuccess: on success exceptionOrNull is null, so
                    // the toast appears only when sign-out failed, and no navigation happens in
                    // that case.
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        val errorMessage = context.getString(R.string.toast_message_failed_to_logout)
                        // showToast hops to the main dispatcher because this coroutine runs on IO.
                        showToast(context, errorMessage)
                    }
                }
            }

            // Same flow as LOGIN, except the target is the intro screen itself, with no parent
            // intent and no destination extra.
            NativeScreenType.INTRO -> {
                val introIntent = Intent(context, IntroActivity::class.java)

                //로그인되지 않은 경우
                if (viewModel?.hasAccount.isTrue().not()) {
                    onStartActivityDelegate?.onMoveNativeScreen(introIntent)
                    return
                }

                //로그인 된 경우
                CoroutineScope(Dispatchers.IO).launch {
                    val result = viewModel?.signOut() ?: return@launch

                    //로그아웃 된 경우
                    if (result.isSuccess) {
                        bybPassSignOut()
                        onStartActivityDelegate?.onMoveNativeScreen(
                            intent = introIntent,
                            finishCurrent = true
                        )
                    }

                    // 로그아웃 실패 시 사용자에게 실패한 이유 알려주기
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        val errorMessage = context.getString(R.string.toast_message_failed_to_logout)
                        showToast(context, errorMessage)
                    }
                }
            }

            else -> {
                //do nothing
            }
        }
    }

    /**
     * Handles the payload form of forwardToNative coming from dispatchEvent, and returns the
     * WebResponse that dispatchEvent serializes to the page. Unlike forwardToNative, screens are
     * started for a result and carry the redirect URI, so the opened screen can hand control back
     * to the web.
     */
    suspend fun forwardToNativeWithPayload(
        context: Context,
        payload: WebForwardToNative.Payload
    ): WebResponse<Unit> {
        DevLog.d("forwardToNativeWithPayload(payload: $payload)")

        // 콜백을 위한 key 값
        val key = "EXTRA_REDIRECT_URI"
        // The redirect URI is passed as a JSON string; Gson serializes a null redirectUri as the
        // text "null".
        val value = Gson().toJson(payload.redirectUri)

        // Each branch returns its own response; screen types not listed here fall through to the
        // success at the end without opening anything.
        when (payload.to) {
            NativeScreenType.BYB_PASS -> {
                val intent = Intent(context, BybPassOriginActivity::class.java)
                intent.putExtra(key, value)
                onStartActivityDelegate?.onMoveNativeScreenForResult(intent)

                return WebResponse.success(WebJsCommandType.FORWARD_TO_NATIVE.type)
            }

            NativeScreenType.BYB_PASS_SUBSCRIPTION -> {
                val intent = Intent(context, BybPassSubscriptionActivity::class.java)
                intent.putExtra(key, value)
                onStartActivityDelegate?.onMoveNativeScreenForResult(intent)

                return WebResponse.success(WebJsCommandType.FORWARD_TO_NATIVE.type)
            }

            NativeScreenType.APP_CARD -> {
                val intent = Intent(context, AppCardActivity::class.java)
                intent.putExtra(key, value)
                onStartActivityDelegate?.onMoveNativeScreenForResult(intent)

                return WebResponse.success(WebJsCommandType.FORWARD_TO_NATIVE.type)
            }

            NativeScreenType.LOGIN,
            NativeScreenType.INTRO -> {
                // LOGIN and INTRO differ only in the target class, the signInScreen destination
                // extra, and the intro parent added for login after sign-out.
                val isLogin = payload.to == NativeScreenType.LOGIN
                val activityClass = if (isLogin) MemberActivity::class.java else IntroActivity::class.java
                val redirectIntent = Intent(context, activityClass)
                if (isLogin) redirectIntent.putExtra("destination", "signInScreen")

                // Signed out: the screen is started for a result and carries the redirect URI.
                // Signed in: the user is signed out first and the screen is opened without the
                // redirect extra.
                if (viewModel?.hasAccount.isTrue().not()) {
                    redirectIntent.putExtra(key, value)
                    onStartActivityDelegate?.onMoveNativeScreenForResult(redirectIntent)

                    return WebResponse.success(WebJsCommandType.FORWARD_TO_NATIVE.type)
                }

                // The value of this block is the method's response, so the page learns whether
                // sign-out succeeded.
                return withContext(Dispatchers.IO) {
                    // With no view model, success is reported even though no sign-out or
                    // navigation happened.
                    val result = viewModel?.signOut()
                        ?: return@withContext WebResponse.success(WebJsCommandType.FORWARD_TO_NATIVE.type)
                    // For INTRO, introIntent stays null, so intro is opened alone; for LOGIN,
                    // sign-in is opened with intro as its parent.
                    if (result.isSuccess) {
                        bybPassSignOut()
                        var introIntent: Intent? = null
                        if (isLogin) introIntent = Intent(context, IntroActivity::class.java)
                        onStartActivityDelegate?.onMoveNativeScreen(
                            intent = redirectIntent,
                            parentIntent = introIntent,
                            finishCurrent = true
                        )

                        return@withContext WebResponse.success(WebJsCommandType.FORWARD_TO_NATIVE.type)
                    }

                    // A failed Result toasts and reports failure; the final success below is
                    // reached only if the Result is neither successful nor carries an exception.
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        val errorMsg = context.getString(R.string.toast_message_failed_to_logout)
                        showToast(context, errorMsg)
                        return@withContext WebResponse.failure(WebJsCommandType.FORWARD_TO_NATIVE.type)
                    }

                    return@withContext WebResponse.success(WebJsCommandType.FORWARD_TO_NATIVE.type)
                }
            }
        }
        return WebResponse.success(WebJsCommandType.FORWARD_TO_NATIVE.type)
    }

    @JavascriptInterface
    fun forwardToBybMobileWebview(key: String, value: String) {
        DevLog.d("forwardToBybMobileWebview key: $key, value: $value")

        // The value must be a JSON object with string fields url and userInfo; otherwise
        // JSONObject throws JSONException. The key argument is only logged.
        val json = JSONObject(value)
        val url = json.getString("url")
        val userInfo = json.getString("userInfo")

        // BybMobileWebviewActivity 호출
        val intent = Intent(context, BybMobileWebviewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("userInfo", userInfo)
        // The two fields are forwarded unchanged as extras under the same names as PARAMETER_URL
        // and PARAMETER_USER_INFO.
        onStartActivityDelegate?.onMoveNativeScreen(intent)
    }

    //Storage, Cookies Management
    /**
     * 계정별 암호화 저장소에서 특정 키에 해당하는 값을 조회하여 반환합니다.
     *
     * @param key 조회할 키
     *
     * @return JSON 형식의 문자열: { "event": "storageEvent/load", "value": "..." }
     */
    @JavascriptInterface
    fun load(key: String): String {
        DevLog.d("Javascript call: load(key:$key)")

        // Values are namespaced per account: the name of the first account AccountManager returns,
        // or "GLOBAL" when there is none. delete uses the same scheme, so both hit the same entry.
        val preference = AuthedPreference(context)

        val accountManager = AccountManager.get(context)
        val account = accountManager.accounts.firstOrNull()
        val accountName = account?.name ?: "GLOBAL"

        val value = preference.getKeyAsEncrypted(accountName, key)
        // The value is returned synchronously to the JavaScript caller, wrapped in JSON with the
        // event "storageEvent/load".
        return gson.toJson(InterfaceResponse(event = "storageEvent/load", value = value))
    }

    /**
     * 전달 받은 key/value 를 rule에 맞춰 저장을 하는 메소드
     * @param key rule에 맞는 key 값
     * @param value 저장할 값
     */
    @JavascriptInterface
    fun save(key: String, value: String) {
        DevLog.d("Javascript call: save(key:$key, value:$value)")
        // Only passSiteId is stored; any other key is ignored, and the page is not told either
        // way.
        when (key) {
            KEY_PASS_SITE_ID -> {
                BybPassPreference(context).apply {
                    // Stored as the last BybPass site; saveSiteId writes the same preference for
                    // the same key.
                    lastSite = value
                    DevLog.d("last site(${lastSite})")
                }
            }

        }
    }

    /**
     * 웹에서 전달받은 siteId를 SharedPreferences에 저장합니다.
     *
     * @param key   전달된 키값 (`passSiteId` 인 경우에만 저장 수행)
     * @param value 저장할 siteId 문자열
     */
    @JavascriptInterface
    fun saveSiteId(key: String, value: String) {
        DevLog.d("Javascript call: saveSiteId(key:$key, value:$value)")
        // Same rule as save: only KEY_PASS_SITE_ID writes lastSite, and all other keys do nothing.
        when (key) {
            KEY_PASS_SITE_ID -> {
                BybPassPreference(context).apply {
                    lastSite = value
                    DevLog.d("last site(${lastSite})")
                }
            }
        }
    }
    /**
     * 웹에서 전달받은 현재 입주 중인 아파트 정보를 SharedPreferences에 저장합니다.
     *
     * - 대상 조건: `key == KEY_APARTMENT_INFO` 인 경우만 저장됩니다.
     * - 저장 항목: `apartmentId`, `siteId`, 동(dong), 호(ho)
     *
     * @param key   웹에서 전달된 키 값 (KEY_APARTMENT_INFO 인 경우만 처리됨)
     * @param value JSON 형식의 아파트 정보 문자열
     */
    @JavascriptInterface
    fun saveCurrentApartment(key: String, value: String) {
        DevLog.d("Javascript call: saveCurrentApartment(key:$key, value:$value)")

        // Any parse or preference error ends in the catch at the bottom and is only printed, so
        // the page never learns that the save failed.
        try {
            when (key) {
                KEY_APARTMENT_INFO -> {
                    // value가 예상되는 apartmentInfo 형식인지 파싱
                    val apartment = gson.fromJson(value, ApartmentInfo::class.java)

                    // get current saved apartment info
                    val apartmentInfoPreference = ApartmentInfoPreference(context)


                    // 미지원 단지 여부 확인
                    if (apartment.apartmentId.isEmpty() || apartment.siteId.isEmpty()) {
                        DevLog.d("this apartment is not supported [$apartment]")
                        return
                    }

                    // 미인증 입주민 여부 확인
                    if (apartment.dong.isEmpty() || apartment.ho.isEmpty()) {
                        DevLog.d("this apartment is not authenticated [$apartment]")
                        return
                    }

                    // 정보가 변경되었는지 확인
                    val isSame = apartmentInfoPreference.apartmentId == apartment.apartmentId &&
                            apartmentInfoPreference.siteId == apartment.siteId &&
                            apartmentInfoPreference.dong == apartment.dong &&
                            apartmentInfoPreference.ho == apartment.ho
                    if (isSame) {
                        // 변경점이 없으면 저장하지 않고 종료
                        return
                    }

                    apartmentInfoPreference.setApartmentInfo(apartment.apartmentId, apartment.siteId, apartment.dong, apartment.ho)
                    // The callback broadcasts to BybpassActionReceiver twice: first with the
                    // update's resulting action (no action when it is null), then a fixed
                    // widget-refresh action.
                    viewModel?.updateBybPassService(callback = {
                        // 갱신 결과 액션을 전달하고, 위젯에 새로고침 액션을 전달합니다.
                        val widgetIntent = Intent(context, BybpassActionReceiver::class.java)
                        if (it != null) {
                            widgetIntent.action = it
                        }
                        context.sendBroadcast(widgetIntent)

                        val refreshIntent = Intent(context, BybpassActionReceiver::class.java).apply {
                            action = "com.velvavik.bybeyond.ACTION_WIDGET_REFRESH"
                        }
                        context.sendBroadcast(refreshIntent)
                    })
                }
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 전달받은 key에 해당하는 값을 삭제하는 메소드
     * @param key 비울 key
     */
    @JavascriptInterface
    fun delete(key: String) {
        DevLog.d("Javascript call: delete(key:$key)")
        val preference = AuthedPreference(context)

        val accountManager = AccountManager.get(context)
        val account = accountManager.accounts.firstOrNull()
        val accountName = account?.name ?: "GLOBAL"

        // The entry is overwritten with an empty string under the same account namespace load
        // reads from, rather than removed.
        preference.putKeyAsEncrypted(accountName, key, "")
    }

    /**
     * 웹뷰에서 뒤로가기를 요청받았을 때 호출되는 네이티브 메서드입니다.
     * - 현재 Activity를 종료하여 이전 Activity로 돌아갑니다.
     */
    @JavascriptInterface
    @Suppress("unused")
    fun back() {
        (context as Activity).finish()
        // The context must be an Activity, or the cast throws before anything is finished.
        DevLog.d("JavascriptInterface call: back")
    }

    /**
     * 사진(카메라) 접근 권한을 요청합니다.
     * 요청 결과에 따라 "allow" 또는 "denied"를 다시 웹으로 전송합니다.
     */
    @JavascriptInterface
    fun photo() {
        DevLog.d("Javascript call: photo")
        val permissionType = PermissionType.PHOTO
        // The page is answered only if a permission delegate exists; without one, no reply is ever
        // posted.
        permissionDelegate?.requestPermission(permissionType) { isPermitted ->
            val responseValue: String
            if (isPermitted) {
                responseValue = RESPONSE_ALLOW
                DevLog.d("카메라 권한 허용")
            } else {
                responseValue = RESPONSE_DENIED
                DevLog.d("카메라 권한 미허용")
            }

            // The reply is keyed by the permission type's KEY and carries "allow" or "denied".
            val message = BybWebCommand.DISPATCH_EVENT_COMMAND(
                permissionType.KEY,
                responseValue
            )
            webView.postMessage(message)
        }
    }

    /**
     * GPS 위치 권한을 요청합니다.
     * 요청 결과에 따라 "allow" 또는 "denied"를 다시 웹으로 전송합니다.
     */
    @JavascriptInterface
    @Suppress("unused")
    fun gps() {
        DevLog.d("Javascript call: gps")
        val permissionType = PermissionType.GPS
        // Same request-and-reply flow as photo(), keyed by the GPS permission type.
        permissionDelegate?.requestPermission(permissionType) { isPermitted ->
            val responseValue: String
            if (isPermitted) {
                responseValue = RESPONSE_ALLOW
                DevLog.d("위치 권한 허용")
            } else {
                responseValue = RESPONSE_DENIED
                DevLog.d("위치 권한 미허용")
            }

            val message = BybWebCommand.DISPATCH_EVENT_COMMAND(
                permissionType.KEY,
                responseValue
            )
            webView.postMessage(message)
        }
    }

    /**
     * 로그아웃 후 바이패스 로그아웃을 수행하고 로그인 화면으로 이동합니다.
     */
    @JavascriptInterface
    fun signOut() {
        DevLog.d("Javascript call: signOut")
        // Runs in a detached IO scope, so the bridge call returns before sign-out finishes, and
        // nothing is posted back to the page.
        CoroutineScope(Dispatchers.IO).launch {

            val result = viewModel?.signOut() ?: return@launch

            if (result.isSuccess) {
                // 바이패스 로그아웃
                bybPassSignOut()
                // Login 화면으로 변경
                val signInIntent = Intent(context, MemberActivity::class.java)
                val introIntent = Intent(context, IntroActivity::class.java)
                onStartActivityDelegate?.onMoveNativeScreen(
                    intent = signInIntent,
                    parentIntent = introIntent,
                    finishCurrent = true
                )
            }

            // Failure logs the cause and toasts on the main thread; no navigation happens.
            result.exceptionOrNull()?.let { throwable ->
                DevLog.e("failed to sign out", throwable)
                val errorMessage = context.getString(R.string.toast_message_failed_to_logout)
                showToast(
                    context = context,
                    message = errorMessage
                )
            }
        }
    }

    /**
     * 웹 스토리지와 쿠키를 모두 삭제합니다.
     */
    @JavascriptInterface
    fun signOff() {
        DevLog.d("Javascript call: signOff")
        // Clears only WebView data (web storage and all cookies); it leaves native accounts and
        // preferences alone. The cookie removals run asynchronously with no callback, and flush
        // persists the cookie store.
        try {
            //웹 관련 데이터 삭제
            WebStorage.getInstance().deleteAllData()
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.removeSessionCookies(null)
            cookieManager.flush()
        } catch (e: Exception) {
            DevLog.d("signOff catch error: $e")
        }
    }

    /**
     * Stops the BybPass foreground service by broadcast, but only when the preference says it is
     * running. Errors are logged, not rethrown, so the sign-out flow that called it carries on to
     * navigation.
     */
    private fun bybPassSignOut() {
        try {
            val intent = Intent(context, BybpassActionReceiver::class.java)
            // BybPass 서비스 종료
            val bybPassPreference = BybPassPreference(context)
            if (bybPassPreference.foregroundServiceRunning) {
                DevLog.d("BybPassPreference(context).getForegroundServiceRunning() ")
                intent.action = "com.velvavik.bybeyond.ACTION_SIGN_OUT"
                context.sendBroadcast(intent)
            } else {
                DevLog.d("BybPassPreference(context).getForegroundServiceRunning() not")
            }
        } catch (e: Exception) {
            DevLog.e("failed to remove bybpass[${e.message}]", e)
        }
    }

    /**
     * 출석체크 요청
     */
    @JavascriptInterface
    @Suppress("unused")
    fun checkIn() {
        DevLog.d("Javascript call: checkIn - 미구현 상태")
    }

    /**
     * 웹에서 다운로드 받아야 할 경우 처리
     */
    @JavascriptInterface
    fun downloadFile(url: String, fileName: String) {
        DevLog.d("Javascript call: downloadFile")

        // All download handling is delegated to DownloadUtil with the page-supplied URL and file
        // name.
        DownloadUtil.downloadFile(context, url, fileName)
    }

    @JavascriptInterface
    fun requestCurrentLocation() {
        DevLog.d("Javascript call: requestCurrentLocation")
        // When device location is off, the user is sent to the system location settings and the
        // page gets no reply.
        if (!PermissionUtil.checkLocationEnabled(context)) {
            Toast.makeText(
                context,
                "위치가 꺼져있습니다. 사용 설정 후 다시 시도해주세요.",
                Toast.LENGTH_SHORT
            ).show()
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            return
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        val locationRequestCallback = object : LocationCallback() {
            override fun onLocationAvailability(availability: LocationAvailability) {
                super.onLocationAvailability(availability)
                DevLog.d("LocationAvailability ${availability.isLocationAvailable}")
            }

            override fun onLocationResult(locationResult: LocationResult) {
                // When no fix arrives the callback stays registered, so a later result can still
                // be delivered and posted.
                val location = locationResult.lastLocation
                if (location == null) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.toast_message_not_found_location),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // The fix is sent as a dispatch event named
                // "requestNativeAction/requestCurrentLocation".
                val message = BybWebCommand.DISPATCH_EVENT_COMMAND(
                    "requestNativeAction/requestCurrentLocation",
                    BybWebCommand.REQUEST_CURRENT_LOCATION_VALUE(location)
                )
                webView.postMessage(message)

                // NOTE: 콜백 메소드 내에서 비동기 방식으로 더 이상 데이터를 받아오지 않도록 설정한다.
                // Returns: the removal task, which completes with a Void result when the callback has been successfully removed.
                fusedLocationClient.removeLocationUpdates(this)
            }
        }

        // The interval is 10000 ms, so updates are requested every 10 seconds until the first
        // usable fix removes the callback.
        val locationRequest = LocationRequest.Builder(
            INTERVAL_LOCATION_REQUEST
        ).build()

        // Callbacks arrive on the main looper, where the toast and the WebView message can be
        // handled directly.
        fusedLocationClient.requestLocationUpdates(
            locationRequest, locationRequestCallback, Looper.getMainLooper()
        )
    }

    /**
     * 전화 앱을 번호가 입력된 상태로 엽니다.
     */
    @JavascriptInterface
    fun requestMakeCall(number: String) {
        DevLog.d("Javascript call: requestMakeCall")
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is used.
        intent.data = Uri.parse(context.getString(R.string.ACTION_TEL, number))
        context.startActivity(intent)
    }

    /**
     * 알림 이벤트 리스너를 등록합니다.
     *
     * - 웹에서 호출 시 실행됩니다.
     */
    @JavascriptInterface
    fun onAddNotificationEventListener() {
        // Registration is delegated entirely; with no delegate the call does nothing.
        onAddNotificationEventListenerDelegate?.addNotificationEventListener()
    }

    /**
     * 기본 브라우저를 통해 외부 URL을 엽니다.
     *
     * - 일반적으로 앱 내부 WebView가 아닌 외부 브라우저를 통해 웹 페이지를 열어야 할 때 사용합니다.
     */
    @JavascriptInterface
    @Suppress("unused")
    fun openExternalBrowser(url: String) {
        //기본 브라우저로 웹 페이지 열기
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // ACTION_VIEW goes to whatever app handles the URI's scheme; if none exists, startActivity
        // throws ActivityNotFoundException.
        context.startActivity(intent)
    }

    /**
     * 현재 시스템에 등록된 모든 알림을 제거합니다.
     *
     * - 웹에서 호출 시 실행되며 시스템 알림 센터에 있는 알림을 모두 취소합니다.
     */
    @JavascriptInterface
    fun clearNotifications() {
        // NotificationManager's cancelAll removes the notifications this app has posted, not those
        // of other apps.
        NotificationManagerCompat.from(context).cancelAll()
    }

    /**
     * Always shows the toast on the main dispatcher, so callers on IO can use it; the returned Job
     * is never awaited by the callers here.
     */
    private fun showToast(context: Context, message: String): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val ALIAS = "android"
        private const val PREFIX_WEB_LOCAL_STORAGE = "Webview_"
        const val PARAMETER_DESTINATION = "destination"
        const val PARAMETER_URL = "url"
        const val PARAMETER_USER_INFO = "userInfo"

        /**
         * The two permission answers sent back to the page by photo() and gps().
         */
        const val RESPONSE_ALLOW = "allow"
        const val RESPONSE_DENIED = "denied"

        /**
         * The only key that save and saveSiteId act on.
         */
        const val KEY_PASS_SITE_ID = "passSiteId"
        /**
         * In milliseconds; used as the LocationRequest interval.
         */
        const val INTERVAL_LOCATION_REQUEST = 10000L

        /**
         * The only key saveCurrentApartment acts on.
         */
        const val KEY_APARTMENT_INFO = "apartmentInfo"
    }
}

/*
 * Hosts the app's main web view and connects it to native Android features: it loads a start page,
 * routes back presses through popup windows and the page, answers the page's file-chooser and
 * permission requests, and passes notification data and reload requests into the page. onCreate
 * builds the view first (initView, then setWebView), then starts the shake detector, wires the
 * view model's bybpass broadcasts, registers the permission and result launchers, and starts
 * collecting flows. Pending callbacks are held in fields between a launch and its result, and each
 * is cleared once answered. Notification payloads wait on a deferred that completes only after the
 * page reports through the bridge that its listener is ready.
 */
package com.velvavik.bybeyond.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.Color
import androidx.core.app.ActivityCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.bybeyond.bybpass.BybpassActionReceiver
import com.velvavik.bybeyond.common.extension.isTrue
import com.velvavik.bybeyond.databinding.ActivityMainBinding
import com.velvavik.bybeyond.error.CommonNetworkErrorActivity
import com.velvavik.bybeyond.main.appcard.AppCardActivity
import com.velvavik.bybeyond.main.interfaces.AnalyticsWebInterface
import com.velvavik.bybeyond.main.interfaces.OnAddNotificationEventListenerDelegate
import com.velvavik.bybeyond.main.interfaces.OnPermissionRequestDelegate
import com.velvavik.bybeyond.main.interfaces.OnStartActivityDelegate
import com.velvavik.bybeyond.main.interfaces.WebBridgeInterface
import com.velvavik.bybeyond.main.model.ExitType
import com.velvavik.bybeyond.main.model.PermissionType
import com.velvavik.bybeyond.start.StartActivity
import com.velvavik.bybeyond.util.BybWebCommand
import com.velvavik.bybeyond.util.DownloadUtil
import com.velvavik.bybeyond.util.isCameraEnabled
import com.velvavik.bybeyond.util.makeCompletedUri
import com.velvavik.bybeyond.util.handleOverrideUrlLoading
import com.velvavik.bybeyond.util.postMessage
import com.velvavik.bybeyond.util.setDefaultSettings
import com.velvavik.util.DateUtil
import com.velvavik.util.DevLog
import com.squareup.seismic.ShakeDetector
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the three delegate interfaces so that WebBridgeInterface, which setWebView gives this
 * activity for all three roles, can request permissions, start native screens and report that the
 * page's notification listener is ready; as ShakeDetector.Listener it receives hearShake.
 */
@AndroidEntryPoint
class MainActivity :
    Hilt_MainActivity(),
    ShakeDetector.Listener,
    OnPermissionRequestDelegate,
    OnStartActivityDelegate,
    OnAddNotificationEventListenerDelegate {

    /**
     * The same instance is bound to the layout and handed to the web view client and the bridge,
     * so all of them share state such as hasAccount and enabledTopBar.
     */
    private val mainViewModel: MainViewModel by viewModels()

    private lateinit var binding: ActivityMainBinding
    /**
     * Created on first use in onCreate; onDestroy uses the same instance to unregister the
     * detector.
     */
    private val sensorManager by lazy {
        getSystemService(SENSOR_SERVICE) as SensorManager
    }
    /**
     * Reports each detected shake to this activity's hearShake.
     */
    private val shakeDetector by lazy {
        ShakeDetector(this)
    }
    /**
     * The last toast shown by showToast, kept so that a new message cancels the previous one
     * instead of queueing behind it.
     */
    private var mToast: Toast? = null

    /**
     * Assigned in onCreate; while it is null, requestPermission and the chrome client's permission
     * hook launch nothing.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * The web view's file-chooser callback, held from onFileChooserListener until the camera, the
     * picker or a permission denial answers it, then set to null. A non-null value also tells
     * requestPermissionLauncher that a chooser is still waiting for a photo.
     */
    private var uploadImageCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Native caller's callback from requestPermission. It receives true only when no permission in
     * the request was denied, and is then cleared. A second request made before the first result
     * arrives replaces it.
     */
    private var handlerPermissionResult: ((bool: Boolean) -> Unit)? = null
    /**
     * FileProvider URI of the temporary file that the camera writes into; takePictureLauncher
     * hands it to the page on success.
     */
    private var currentPhotoUri: Uri? = null

    /**
     * Used both by onMoveNativeScreenForResult and by the network-error flow, so both kinds of
     * result reach the same handler.
     */
    var startActivityForResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Set by the chrome client's onRequestPermissions. When it is present, the permission result
     * goes only to it, and the file-chooser and settings-dialog handling is skipped.
     */
    private var webPermissionRequestCallback: ValueCallback<Boolean>? = null

    lateinit var webView: WebView

    /**
     * Completed with true by addNotificationEventListener; handleIntent awaits it so that
     * notification data is not posted before the page listens. Completing it again has no effect.
     */
    private val isWebViewInitialized = CompletableDeferred<Boolean>()

    /**
     * Time in ms of the last "press again to exit" toast. Example: a toast at 10,000 followed by a
     * back press at 11,500 gives 11,500 ≤ 12,000, so the task finishes.
     */
    var backPressedTime: Long = 0

    /**
     * Used as a stack. The last entry is the topmost popup. Entries are added by onCreatePopUpView
     * and removed on back or when the page closes the window.
     */
    val webViewPopup: MutableList<WebView> = ArrayList()

    /**
     * Registered as a property initializer, during construction, because the Activity Result API
     * only allows registration before the activity is started.
     */
    private val selectImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleChooseImagePicker(result)
        }

    /**
     * TakePicture writes into the URI passed to launch and reports only success. The page then
     * gets a one-element array holding currentPhotoUri, or null on cancel or failure.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (isSuccess && currentPhotoUri != null) {
                uploadImageCallback?.onReceiveValue(currentPhotoUri?.let { arrayOf(it) })
            } else {
                uploadImageCallback?.onReceiveValue(null)
            }
            // Cleared so that a later result cannot answer a callback the web view has already
            // consumed.
            uploadImageCallback = null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first, because it assigns webView, which observeFlows and the launcher
        // callbacks use.
        initView()
        shakeDetector.start(sensorManager, SensorManager.SENSOR_DELAY_GAME)
        // Each action the view model reports is broadcast to BybpassActionReceiver, followed by a
        // separate widget-refresh broadcast.
        mainViewModel.updateBybPassService { action ->
            DevLog.d("mainViewModel.updateBybPassService(action:$action)")
            Intent(this, BybpassActionReceiver::class.java).apply {
                this.action = action
                sendBroadcast(this)
            }
            Intent(this, BybpassActionReceiver::class.java).apply {
                this.action = "com.velvavik.bybeyond.ACTION_WIDGET_REFRESH"
                sendBroadcast(this)
            }
        }
        // Registering inside onCreate is still before STARTED, so the Activity Result API allows
        // it.
        permissionLauncher = requestPermissionLauncher()
        startActivityForResultLauncher = requestStartActivityForResultLauncher()
        observeFlows()
    }

    private fun observeFlows() {
        // URLs the view model asks for (the bridge's notifyEvent, forwardToUrl) load in the page.
        lifecycleScope.launch {
            mainViewModel.navigationFlow.collect { event ->
                val navigationEvent = event?.getContentIfNotHandled()
                if (navigationEvent is BaseViewModel.NavigationEvent.ToURL) {
                    webView.loadUrl(makeCompletedUri(navigationEvent.url).toString())
                }
            }
        }
        // Collected on the IO dispatcher; collectLatest drops the work for a status that a newer
        // one has replaced. Only a disconnect (first value true) opens the error screen, with the
        // redirect URL passed as EXTRA_REDIRECT_URI.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                mainViewModel.networkConnectionStatusMutableFlow.collectLatest { pair ->
                    val (isDisconnect, redirectUrl) = pair
                    if (!isDisconnect) return@collectLatest
                    startActivityForResultLauncher?.launch(
                        Intent(
                            this@MainActivity,
                            CommonNetworkErrorActivity::class.java
                        ).apply {
                            putExtra("EXTRA_REDIRECT_URI", redirectUrl)
                            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        }
                    )
                }
            }
        }
    }

    /**
     * Handles results from every screen started through startActivityForResultLauncher, branching
     * first on the result code and then on what the reply intent carries.
     */
    private fun requestStartActivityForResultLauncher() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val intent = result.data
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            // On RESULT_OK, MOVE_TO_MAIN restarts StartActivity when an account
                            // exists and otherwise replaces the page with the default path.
                            // REFRESH replaces the page with SET_RESULT_DATA_URL or the default
                            // path. Any other type does nothing.
                            val setResultType = intent?.getStringExtra("SET_RESULT_DATA_TYPE")
                            var reloadUrl = makeCompletedUri(DEFAULT_WEB_PATH).toString()
                            if (setResultType == "MOVE_TO_MAIN") {
                                if (mainViewModel.hasAccount) {
                                    Intent(
                                        this@MainActivity,
                                        StartActivity::class.java
                                    ).apply {
                                        // CLEAR_TASK combined with NEW_TASK removes this activity
                                        // and the rest of the task before StartActivity starts.
                                        this.flags =
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                        startActivity(this)
                                    }
                                } else {
                                    webView.loadUrl(BybWebCommand.REPLACE_URL(reloadUrl))
                                }
                            } else if (setResultType == "REFRESH") {
                                reloadUrl =
                                    result.data?.getStringExtra("SET_RESULT_DATA_URL")
                                        ?: makeCompletedUri(DEFAULT_WEB_PATH).toString()
                                webView.loadUrl(BybWebCommand.REPLACE_URL(reloadUrl))
                            }
                        }
                    }

                }
                // On RESULT_CANCELED, the reply's action decides between a redirect and closing
                // this activity; other actions and result codes are ignored.
                Activity.RESULT_CANCELED -> {
                    when (intent?.action) {
                        "com.velvavik.bybeyond.ACTION_REDIRECT_URI" -> {
                            val redirectUrl = intent.getStringExtra("EXTRA_REDIRECT_URI")
                                ?: return@registerForActivityResult
                            val isHistoryBack =
                                intent.getBooleanExtra("EXTRA_IS_HISTORY_BACK", false)
                            // When handleOverrideUrlLoading reports that it handled the URL, the
                            // web view does not load it.
                            if (handleOverrideUrlLoading(webView, redirectUrl)) return@registerForActivityResult
                            val completedUrl = makeCompletedUri(redirectUrl).toString()
                            // The URL is compared with the current page on the web view's thread.
                            // If the page is already there, history is only cleared when asked. If
                            // it is elsewhere and isHistoryBack is set, the URL is replaced
                            // through the page and history is cleared after the reply, so going
                            // back cannot return to earlier pages. Otherwise a normal load adds a
                            // history entry.
                            webView.post {
                                if (completedUrl == webView.url) {
                                    if (isHistoryBack) {
                                        webView.clearHistory()
                                    }
                                } else {
                                    if (isHistoryBack) {
                                        webView.postMessage(
                                            BybWebCommand.REPLACE_URL(completedUrl)
                                        ) {
                                            webView.clearHistory()
                                        }
                                    } else {
                                        webView.loadUrl(completedUrl)
                                    }
                                }
                            }
                        }
                        "com.velvavik.bybeyond.ACTION_CLOSE_ACTIVITY" -> {
                            finish()
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }

    override fun onResume() {
        super.onResume()
        // Each resume refreshes the widget. The launch intent is handled once and then set to
        // null, so later resumes do not replay it.
        Intent(this, BybpassActionReceiver::class.java).apply {
            action = "com.velvavik.bybeyond.ACTION_WIDGET_REFRESH"
            sendBroadcast(this)
        }
        intent?.let {
            handleIntent(it)
            intent = null
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents that arrive while the activity is running go through the same handleIntent as
        // the launch intent.
        handleIntent(intent)
        // An intent without an action (the bridge's forwardToUrl) carries only its destination,
        // which the view model's navigation flow loads.
        if (intent.action == null) mainViewModel.handleIntent(intent)
    }

    override fun requestPermission(
        type: PermissionType,
        callback: ((bool: Boolean) -> Unit),
    ) {
        // Stores the callback for requestPermissionLauncher's result, then asks for all
        // permissions of the type in one request.
        this.handlerPermissionResult = callback
        permissionLauncher?.launch(PermissionType.getPermissions(type))
    }

    override fun hearShake() {
        // A shake opens AppCardActivity only when isUserRAuthenticatorExist is true and the
        // nfc_shake flag in the app card preferences is on; the flag defaults to false.
        if (!mainViewModel.isUserRAuthenticatorExist()) return

        val appCardPref = getSharedPreferences("$packageName.APP_CARD_PREF", Context.MODE_PRIVATE)
        val isHearShake = appCardPref.getBoolean("nfc_shake", false)
        if (isHearShake.not()) return

        startActivity(Intent(this, AppCardActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the detector and also unregisters it from the same sensorManager; the main web
        // view is destroyed last.
        shakeDetector.stop()
        sensorManager.unregisterListener(shakeDetector)
        webView.destroy()
    }

    private fun initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // With this activity as lifecycle owner, observable data bound in the layout updates while
        // the activity is active.
        binding.lifecycleOwner = this
        binding.viewmodel = mainViewModel
        webView = binding.webViewMain
        // The arrow button goes back only when the web view has history, so at the first page it
        // does nothing.
        binding.ivArrowBack.setOnClickListener {
            if (webView.canGoBack()) {
                goBackHomeNet(webView)
            }
        }

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback(webView))
        // The launch intent's destination extra, if present, becomes the first page; otherwise
        // setWebView falls back to the default path.
        val destination = intent.getStringExtra("destination")
        setWebView(webView, destination)
    }

    private fun setWebView(webView: WebView, endPointUrl: String? = null) {
        DevLog.d("setWebView call")
        val bybWebViewClient = BybWebViewClient(webView, mainViewModel)
        // The chrome client reports file choosers, popup windows and web permission requests back
        // to this activity. Capture-enabled choosers go to the camera and the others go to the
        // document picker; missing parameters default to multiple selection of any type.
        val bybChromeClient = BybChromeClient(
            binding.container,
            false,
            onFileChooserListener = { fileChooserCallback, fileChooserParams ->
                uploadImageCallback = fileChooserCallback
                if (fileChooserParams?.isCaptureEnabled.isTrue()) {
                    launcherCaptureImage()
                } else {
                    launcherChooseImage(
                        fileChooserParams?.mode ?: WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE,
                        fileChooserParams?.acceptTypes ?: arrayOf("*/*")
                    )
                }
            },
            onCreatePopUpView = {
                webViewPopup.add(it)
            },
            onClosePopUpView = {
                webViewPopup.remove(it)
            },
            onRequestPermissions = { permissions, webPermissionRequestCallback ->
                this.webPermissionRequestCallback = webPermissionRequestCallback
                permissionLauncher?.launch(permissions)
            }
        )
        webView.setDefaultSettings()
        webView.setBackgroundColor(Color.White.hashCode())
        // Two bridges are exposed: analytics under AnalyticsWebInterface, and the main bridge
        // under "android", which receives this activity for all three delegate roles.
        webView.addJavascriptInterface(
            AnalyticsWebInterface(this@MainActivity),
            "AnalyticsWebInterface"
        )
        webView.addJavascriptInterface(
            WebBridgeInterface(
                this,
                webView,
                mainViewModel,
                this@MainActivity,
                this@MainActivity,
                this@MainActivity
            ), "android"
        )
        webView.webViewClient = bybWebViewClient
        webView.webChromeClient = bybChromeClient
        // The file name is guessed from the URL, Content-Disposition and MIME type. Any exception
        // shows a short failure toast on the main thread instead of propagating.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, _ ->
            try {
                val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
                DownloadUtil.downloadFile(webView.context, url, fileName, mimetype, userAgent)
            } catch (e: Exception) {
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(webView.context, "파일 다운로드가 실패했습니다.", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Uses the given endpoint, or the default path, completed by makeCompletedUri and loaded
        // in a task posted to the web view.
        val reloadUrl = makeCompletedUri(endPointUrl ?: DEFAULT_WEB_PATH).toString()
        webView.post {
            webView.loadUrl(reloadUrl)
        }
    }

    private fun launcherCaptureImage() {
        try {
            // Without camera access, PHOTO permissions are requested and the page receives an
            // allow or denied event either way; on denial the pending chooser gets null. On allow,
            // this callback only reports, and requestPermissionLauncher starts the camera if a
            // chooser is still waiting.
            if (!isCameraEnabled()) {
                requestPermission(PermissionType.PHOTO) {
                    val permissionState = if (it) {
                        DevLog.d("카메라 권한 허용")
                        "allow"
                    } else {
                        DevLog.d("카메라 권한 미허용")
                        currentPhotoUri = null
                        uploadImageCallback?.onReceiveValue(null)
                        uploadImageCallback = null
                        "denied"
                    }
                    webView.postMessage(
                        BybWebCommand.DISPATCH_EVENT_COMMAND(
                            PermissionType.PHOTO.KEY,
                            permissionState
                        )
                    )
                }
            } else {
                // With camera access, a temporary .jpg is named from the current time, exposed
                // through the FileProvider authority, and its URI is given to the camera to write
                // into.
                val fileName = "BYB_${DateUtil.getCurrentTime()}"
                val photoFile = DownloadUtil.createTempFile(this, fileName, ".jpg")
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.velvavik.bybeyond.fileprovider",
                    photoFile
                )
                currentPhotoUri = photoURI
                takePictureLauncher.launch(photoURI)
            }
        } catch (e: IOException) {
            // An IOException from creating the file is only logged.
            DevLog.e(e)
        }
    }

    private fun launcherChooseImage(mode: Int, acceptTypes: Array<String>) {
        DevLog.d("launcherChooseImage(mode:$mode, acceptTypes:${acceptTypes.joinToString("|")})")

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*")
            addCategory(Intent.CATEGORY_OPENABLE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                putExtra(DocumentsContract.EXTRA_INITIAL_URI, true)
            }
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE)
            putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes)
        }
        selectImageLauncher.launch(intent)
    }

    /**
     * Goes back one page and returns true when there is history, and returns false otherwise.
     * Before leaving a URL that ends in the simple_login path of one fixed host, it removes the
     * page's simple-login session through script.
     */
    private fun goBackHomeNet(webView: WebView?): Boolean {
        webView?.let {
            if (it.canGoBack()) {
                it.url?.let { currentUrl ->
                    if (currentUrl.contains("homeservice.example") && currentUrl.endsWith("homeservice.example/simple_login")) {
                        it.evaluateJavascript(
                            BybWebCommand.REMOVE_SPECIFIC_SESSION("simple-login"),
                            null
                        )
                    }
                }
                it.goBack()
                return true
            }
        }
        return false
    }

    private fun onBackPressedCallback(webView: WebView) =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Open popup windows take the back press before the main web view does.
                if (webViewPopup.isNotEmpty()) {
                    val lastWebView = webViewPopup.last()
                    // A popup with history goes back within itself. Otherwise the popup is removed
                    // from the container, destroyed and popped off the stack. If its URL matched
                    // isHetoFinancialUri, the main page also goes back one step.
                    if (lastWebView.canGoBack().isTrue()) {
                        lastWebView.goBack()
                    } else {
                        val isHetoFinancialUri = isHetoFinancialUri(lastWebView.url)
                        binding.container.removeView(lastWebView)
                        lastWebView.destroy()
                        webViewPopup.removeLast()
                        if (isHetoFinancialUri) {
                            webView.goBack()
                        }
                    }
                    return
                }

                // With the top bar shown, back is handled natively: one page back if there is
                // history, and nothing at all at the first page, because this enabled callback
                // consumes the press.
                if (mainViewModel.enabledTopBar.value == true) {
                    goBackHomeNet(webView)
                } else {
                    // With the top bar hidden, the page decides what back does. A "null" reply (no
                    // window.nativeBack) does nothing, a reply that fails to parse finishes the
                    // activity, and an unknown type is ignored.
                    webView.postMessage("window.nativeBack()") { message ->
                        DevLog.d("onBackPressedCallback::$message")
                        if (message == "null") return@postMessage
                        try {
                            val exitType = Gson().fromJson(message, ExitType::class.java)
                            when (exitType.type) {
                                "SCREEN_EXIT" -> {
                                    if (webView.canGoBack()) {
                                        webView.goBack()
                                    } else {
                                        finish()
                                    }
                                }

                                "APP_EXIT" -> {
                                    // With an account, APP_EXIT at the first page needs two
                                    // presses within 2000 ms to finish the whole task; without an
                                    // account it finishes only this activity.
                                    if (mainViewModel.hasAccount) {
                                        if (webView.canGoBack()) {
                                            webView.goBack()
                                        } else {
                                            if (System.currentTimeMillis() <= backPressedTime + 2000) {
                                                finishAffinity()
                                            } else {
                                                showToast(getString(R.string.press_back_button_again_to_exit))
                                                backPressedTime = System.currentTimeMillis()
                                            }
                                        }
                                    } else {
                                        if (webView.canGoBack()) {
                                            webView.goBack()
                                        } else {
                                            finish()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            finish()
                        }
                    }
                }
            }
        }

    /**
     * Serves both native and web permission requests; a request counts as granted when no
     * permission in it is denied. The native callback, if set, is answered and cleared; a pending
     * web callback is then answered and ends the handling.
     */
    private fun requestPermissionLauncher() =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionResults ->
            val deniedPermissions = permissionResults.filterValues { isAllow -> isAllow.not() }.keys.toList()
            handlerPermissionResult?.invoke(deniedPermissions.isEmpty())
            handlerPermissionResult = null
            webPermissionRequestCallback?.let {
                it.onReceiveValue(deniedPermissions.isEmpty())
                webPermissionRequestCallback = null
                return@registerForActivityResult
            }

            if (deniedPermissions.isEmpty()) {
                // contentEquals compares element by element, so the result keys must come back in
                // the same order getPermissions returns them. Only a pending file chooser goes on
                // to the camera; a permission-only request (the bridge's photo()) stops here.
                if (uploadImageCallback != null && permissionResults.keys.toTypedArray()
                        .contentEquals(PermissionType.getPermissions(PermissionType.PHOTO))
                ) {
                    launcherCaptureImage()
                }
                return@registerForActivityResult
            }

            // If the system would still show a rationale for any denied permission, only a toast
            // appears, and the first such permission ends the handling.
            for (it in deniedPermissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this@MainActivity, it)) {
                    showToast(getString(R.string.toast_message_permission_denied))
                    return@registerForActivityResult
                }
            }

            // Otherwise the dialog text is chosen by matching the exact requested set, in order,
            // against the GPS, PHOTO and BLUETOOTH lists, with a generic text for any other set.
            val description =
                if (permissionResults.keys.toTypedArray()
                        .contentEquals(PermissionType.getPermissions(PermissionType.GPS))
                ) getString(R.string.dialog_description_need_permission_for_gps)
                else if (permissionResults.keys.toTypedArray()
                        .contentEquals(PermissionType.getPermissions(PermissionType.PHOTO))
                ) getString(R.string.dialog_description_need_permission_for_photo)
                else if (permissionResults.keys.toTypedArray()
                        .contentEquals(PermissionType.getPermissions(PermissionType.BLUETOOTH))
                ) getString(R.string.dialog_description_need_permission_for_bybpass)
                else getString(R.string.dialog_description_need_permission_for_other)
            // The dialog's negative button opens this app's details page in system settings; the
            // positive button only closes the dialog.
            CoroutineScope(Dispatchers.Main).launch {
                AlertDialog.Builder(this@MainActivity)
                    .setTitle(getString(R.string.dialog_title_need_permission))
                    .setMessage(description)
                    .setNegativeButton("설정") { _, _ ->
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.fromParts("package", packageName, null)
                            ContextCompat.startActivity(this@MainActivity, this, null)
                        }
                    }
                    .setPositiveButton("확인") { _, _ -> }
                    .create()
                    .show()
            }
        }

    /**
     * True when the URL starts with either of two fixed HTTPS prefixes; a null URL gives false.
     */
    private fun isHetoFinancialUri(uri: String?) =
        uri?.startsWith("https://npg.settlebank.co.kr").isTrue() || uri?.startsWith("https://tbnpg.settlebank.co.kr").isTrue()

    /**
     * Answers the pending chooser and clears it. Cancel gives null, a single data URI gives a
     * one-element array, and clipData gives all of its items; a result with neither, or with an
     * empty clip, gives null.
     */
    private fun handleChooseImagePicker(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) {
            uploadImageCallback?.onReceiveValue(null)
            uploadImageCallback = null
            return
        }

        val data = result.data
        val singleUri = data?.data
        val multipleData = data?.clipData

        // The single data URI is checked first, so a result that carries both a data URI and
        // clipData returns only the single URI.
        if (singleUri != null) {
            uploadImageCallback?.onReceiveValue(arrayOf(singleUri))
            uploadImageCallback = null
            return
        }

        if (multipleData != null) {
            if (multipleData.itemCount > 0) {
                val uris = (0 until multipleData.itemCount).map { index ->
                    multipleData.getItemAt(index).uri
                }.toTypedArray()
                uploadImageCallback?.onReceiveValue(uris.ifEmpty { null })
                uploadImageCallback = null
            } else {
                uploadImageCallback?.onReceiveValue(null)
                uploadImageCallback = null
            }
            return
        }

        uploadImageCallback?.onReceiveValue(null)
        uploadImageCallback = null
    }

    /**
     * With parentIntent, the task becomes parentIntent's parent chain, then parentIntent, then the target.
     * finishCurrent additionally finishes this activity.
     */
    override fun onMoveNativeScreen(intent: Intent, parentIntent: Intent?, finishCurrent: Boolean) {
        parentIntent?.let {
            TaskStackBuilder.create(this).run {
                addNextIntentWithParentStack(it)
                addNextIntent(intent)
                startActivities()
            }
        } ?: startActivity(intent)
        // finishCurrent applies in both branches, after the new screen or task has been started.
        if (finishCurrent) {
            finish()
        }
    }

    override fun onMoveNativeScreenForResult(intent: Intent) {
        // The result returns to the handler built in requestStartActivityForResultLauncher.
        startActivityForResultLauncher?.launch(intent)
    }

    fun showToast(message: String) {
        mToast?.cancel()
        mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        mToast?.show()
    }

    companion object {
        /**
         * Passed through makeCompletedUri before every load that has no destination of its own.
         */
        private const val DEFAULT_WEB_PATH = "/v2/path-finder"
    }

    override fun addNotificationEventListener() {
        // Called through the bridge delegate once the page's listener exists, which releases every
        // notification payload waiting in handleIntent.
        isWebViewInitialized.complete(true)
    }

    private fun handleIntent(it: Intent) {
        // Only ACTION_VIEW and RELOAD_WITH_PAYLOAD are handled; any other action is ignored here.
        when (it.action) {
            Intent.ACTION_VIEW -> {
                val gson = Gson()
                // The notification arrives as a JSON string of string pairs. It is parsed on IO
                // and waits until the page's listener is ready.
                it.getStringExtra("notificationDataString")?.let { notificationData ->
                    CoroutineScope(Dispatchers.IO).launch {
                        if (isWebViewInitialized.await()) {
                            val mapType = object : TypeToken<Map<String, String>>() {}.type
                            val notification: Map<String, String> =
                                gson.fromJson(notificationData, mapType)

                            // The data is serialized again with each backslash doubled (one
                            // becomes two), so that JSON escapes survive inside the script
                            // command, and is then dispatched as a notification event.
                            val notificationJson = gson.toJson(notification)
                            val eventString = notificationJson.replace("\\", "\\\\")
                            val eventDispatchCommand =
                                BybWebCommand.DISPATCH_EVENT_COMMAND(
                                    BybWebCommand.NOTIFICATION_DATA_KEY,
                                    eventString
                                )
                            webView.postMessage(eventDispatchCommand)
                        }
                    }
                }
            }
            "com.velvavik.bybeyond.RELOAD_WITH_PAYLOAD" -> {
                // A missing destination means the default path. If the completed URL equals the
                // current page, it is reloaded in place; otherwise it is loaded as a new page.
                val payload = it.getStringExtra("destination")
                val reloadUrl = makeCompletedUri(payload ?: DEFAULT_WEB_PATH).toString()
                if (reloadUrl == webView.url) {
                    webView.reload()
                } else {
                    webView.loadUrl(reloadUrl)
                }
            }
            else -> {}
        }
    }
}

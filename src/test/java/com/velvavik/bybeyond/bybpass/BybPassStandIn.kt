/*
 * Shared helper that builds one seeded backend per test JVM and points the app at it through the
 * byb.baseUrl system property. The backend is built lazily from the bundled seed.json with extra
 * households added. The edited seed is written to a temp file and handed over through the byb.seed
 * property, which is cleared once the backend exists. Tests call use() in setUp and restore() in
 * tearDown, plus signIn, allowPreconditions, userRepository or awaitWork as needed. Because this
 * is a singleton, the saved URL and the backend outlive any single test.
 */
package com.velvavik.bybeyond.bybpass

import android.accounts.Account
import android.Manifest
import android.accounts.AccountManager
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvavik.core.storage.sharedpreferences.AppCardPreference
import com.velvavik.core.storage.sharedpreferences.ApartmentInfoPreference
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import com.velvavik.data.ApplicationInjectModule
import com.velvavik.data.api.CognitoApiService
import com.velvavik.data.provider.AuthProvider
import com.velvavik.data.provider.UserProvider
import com.velvavik.data.repository.UserRepository
import com.velvavik.stubs.BackendStandIn
import com.velvavik.stubs.StandIns
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * The stand-ins for the pass tests: the seed gains a site whose contract is of a type the app does
 * not support and, at the paid site, a paid-up household (201/2001, 2025-01-01 to 2099-12-31; the
 * default seed has none) and one whose subscription is not usable. [use] points
 * the app at that backend until [restore].
 */
object BybPassStandIn {
    /**
     * Holds the byb.baseUrl value seen by the most recent use(). Calling use() twice before
     * restore() keeps only the second value.
     */
    private var saved: String? = null
    /**
     * Built once, on first access, and then shared by every test class in the JVM, so the seed
     * edits below are seen by all of them.
     */
    val backend: BackendStandIn by lazy {
        StandIns.start()
        // The seed is read from the test classpath; a missing resource fails right here at the !!.
        val seed = JsonParser.parseReader(BackendStandIn::class.java.getResourceAsStream("/seed.json")!!.reader()).asJsonObject
        val sites = seed.getAsJsonArray("sites")
        // Adds a site whose contract type is UNSUPPORTED, with a single household, for the
        // unsupported-contract case.
        sites.add(JsonParser.parseString(
            """{"bybSiteId":"SITE-UNSUP","contract":{"siteServiceProductContractId":303,"siteId":"SITE-UNSUP","type":"UNSUPPORTED"},
               "households":[{"dong":"401","ho":"4001","lobbyBleName":["BYB-401A"]}]}"""))
        // first throws if seed.json has no site with the id SITE-PAID, so the seed must keep that
        // id.
        val paid = sites.map { it.asJsonObject }.first { it["bybSiteId"].asString == "SITE-PAID" }.getAsJsonArray("households")
        // The first paid household gets a usable monthly subscription. Its ids, 7001 and 7101,
        // later appear in the detail path that the subscription screen opens.
        paid[0].asJsonObject.add("subscription", JsonParser.parseString(
            """{"householdSubscriptionId":7001,"householdSubscriptionDetailId":7101,"type":"MONTHLY","status":"SUBSCRIBED",
               "usageStatus":"ONGOING","usable":true,"startAt":"2025-01-01T00:00:00Z","endAt":"2099-12-31T14:59:59Z"}"""))
        // A second household on the paid site gets a subscription carrying only usable false, for
        // the not-paid case.
        paid.add(JsonParser.parseString("""{"dong":"201","ho":"2002","subscription":{"usable":false}}"""))
        // The backend reads its seed from a path, so the edited JSON goes to a temp file that is
        // deleted when the JVM exits.
        val file = File.createTempFile("bybpass-seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
        System.setProperty("byb.seed", file.path)
        // The property is cleared right after construction, so no later construction reads this
        // edited seed through it.
        BackendStandIn().also { System.clearProperty("byb.seed") }
    }

    fun use() {
        // Starts StandIns before backend is read; the first read of backend then triggers its lazy
        // build.
        StandIns.start()
        saved = System.getProperty("byb.baseUrl")
        System.setProperty("byb.baseUrl", backend.url())
    }

    fun restore() {
        // Throws if use() was never called, because saved is still null then.
        System.setProperty("byb.baseUrl", saved!!)
    }

    /**
     * Signs the member in against the Cognito stand-in through the app's Cognito service and keeps
     * the tokens on the app's account, as AuthManager does (its notifyAccountAuthenticated has no
     * Robolectric shadow).
     */
    fun signIn(context: Context, username: String = "member1") = runBlocking {
        val http = ApplicationInjectModule.provideNonAuthInterceptorOkHttpClient(ApplicationInjectModule.provideBaseOkHttpClient())
        // The password flow returns tokens directly; the !! calls fail the test at once if the
        // body or authenticationResult is missing.
        val result = ApplicationInjectModule.provideCognitoService(http).initialAuth(CognitoApiService.InitialAuth(
            authFlow = "USER_PASSWORD_AUTH", clientId = "test", authParameters = mapOf("USERNAME" to username, "PASSWORD" to "Passw0rd!")
        )).body()!!.authenticationResult!!
        val accountManager = AccountManager.get(context)
        // The account type is the package name, which is what the signed-out test matches when it
        // removes accounts by type.
        val account = Account(username, context.packageName)
        accountManager.addAccountExplicitly(account, null, null)
        // Tokens are kept under the ID_TOKEN and ACCESS_TOKEN types on that account.
        accountManager.setAuthToken(account, "ID_TOKEN", result.idToken)
        accountManager.setAuthToken(account, "ACCESS_TOKEN", result.accessToken)
    }

    /**
     * Builds a UserRepository by hand, without Hilt, for use-case tests. It takes the app's
     * preference classes, the AuthProvider and UserProvider objects, and an auth API service whose
     * interceptor is built from the context and AccountManager.
     */
    fun userRepository(context: Context) = UserRepository(
        ApartmentInfoPreference(context), BybPassPreference(context), AppCardPreference(context), SubscriptionPreference(context),
        AuthProvider, UserProvider,
        ApplicationInjectModule.provideAuthApiService(ApplicationInjectModule.provideAuthInterceptorOkHttpClient(
            ApplicationInjectModule.provideBaseOkHttpClient(),
            ApplicationInjectModule.provideAuthInterceptor(context, AccountManager.get(context))))
    )

    /** Bluetooth and location on, their accuracy scan on, and every permission the pass asks granted. */
    fun allowPreconditions(context: Context) {
        // The context must be the Application, or this cast throws. The list covers Bluetooth scan
        // and connect, notifications, every location level and the foreground service.
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.FOREGROUND_SERVICE
        )
        // The default adapter is Robolectric's shadowed one, so it can be enabled without
        // hardware.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // Sets the global ble_scan_always_enabled flag to 1; this is the accuracy scan named in
        // the doc comment above.
        Settings.Global.putInt(context.contentResolver, "ble_scan_always_enabled", 1)
    }

    /** Waits until the app's work has run (CoroutineWorkers run on their own dispatcher). */
    fun awaitWork(context: Context) {
        // Matches only work still pending or active; work that has succeeded, failed or been
        // cancelled no longer counts.
        val query = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)
        // There is no deadline: the loop ends only when the query comes back empty.
        while (WorkManager.getInstance(context).getWorkInfos(query).get().isNotEmpty()) {
            // Idling the paused main looper lets anything posted there run, and the short sleep
            // gives the workers' own dispatcher threads time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}

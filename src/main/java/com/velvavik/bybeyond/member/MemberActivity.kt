/*
 * Hosts the member flows (sign in, sign up, find ID, find password) as a Compose screen. onCreate
 * reads an optional start destination and an optional redirect JSON from the launching intent and
 * passes both to MemberActivityContent. hiltNavScopeViewModel lets composables get Hilt view
 * models tied to a navigation back stack entry. onPressBack moves up inside the graph, and only
 * from the start destination does it end the activity with a cancelled result carrying the back
 * redirect.
 */
package com.velvavik.bybeyond.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.velvavik.bybeyond.member.findid.FindIdViewModel
import com.velvavik.bybeyond.member.findpw.FindPwViewModel
import com.velvavik.bybeyond.member.signin.SignInViewModel
import com.velvavik.bybeyond.member.signup.SignUpViewModel
import com.velvavik.data.model.web.WebForwardToNative
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MemberActivity : Hilt_MemberActivity() {
    companion object {
        const val DESTINATION = "destination"
    }

    /**
     * Selects which view model class hiltNavScopeViewModel builds; the caller's VM type must match
     * the chosen action.
     */
    enum class MemberAction {
        SIGN_IN, SIGN_UP, FIND_ID, FIND_PW
    }

    // Resolves the view model for the given action, scoped to the back stack entry of the given route
    @Composable
    inline fun <reified VM> hiltNavScopeViewModel(
        action: MemberAction, navController: NavController, route: String
    ): VM {
        // getBackStackEntry throws if the route is not on the back stack, so callers must be
        // inside that route's graph.
        val entry = navController.getBackStackEntry(route)
        return when(action) {
            // The action, not VM, picks the class, so a mismatched VM fails at the unchecked cast.
            MemberAction.SIGN_IN -> hiltViewModel<SignInViewModel>(entry) as VM
            MemberAction.SIGN_UP -> hiltViewModel<SignUpViewModel>(entry) as VM
            MemberAction.FIND_ID -> hiltViewModel<FindIdViewModel>(entry) as VM
            MemberAction.FIND_PW -> hiltViewModel<FindPwViewModel>(entry) as VM
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gson = Gson()
        val destination: String? = intent.getStringExtra(DESTINATION)
        // The extra holds JSON, so redirectData stays null when the extra is absent.
        val redirectUri = intent.getStringExtra("EXTRA_REDIRECT_URI")
        val redirectData =  redirectUri?.let {
            gson.fromJson(it, WebForwardToNative.RedirectUri::class.java)
        }

        setContent {
            MemberActivityContent(destination = destination, activity = this, redirectData)
        }
    }

    internal fun onPressBack(navController: NavHostController, redirectData: WebForwardToNative.RedirectUri?) {
        // Any destination other than the graph's start is popped within the activity.
        if(navController.currentDestination?.id != navController.graph.startDestinationId) {
            navController.navigateUp()
        } else {
            // The extras are null when redirectData or its backUri is null.
            setResult(Activity.RESULT_CANCELED, Intent().apply {
                action = "com.velvavik.bybeyond.ACTION_REDIRECT_URI"
                putExtra("EXTRA_REDIRECT_URI", redirectData?.backUri?.uri)
                putExtra("EXTRA_IS_HISTORY_BACK", redirectData?.backUri?.isHistoryBack)
            })
            finish()
        }
    }
}

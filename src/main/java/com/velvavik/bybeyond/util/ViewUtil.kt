/*
 * Helpers that carry out BaseViewModel navigation events, either by starting another activity or
 * by navigating a NavController, plus a click modifier without ripple.
 */
package com.velvavik.bybeyond.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.navigation.NavController
import com.velvavik.bybeyond.base.BaseViewModel

fun handleActivityNavigationEvent(
    navigationEvent: BaseViewModel.NavigationEvent.ToOtherActivity,
    context: Context,
    isActivityFinish: Boolean = false,
    isAllActivityFinish: Boolean = false
) {
    context.startActivity(
        Intent(
            context,
            navigationEvent.activityClass.java
        )
    )
    // The new activity starts first; finishAffinity wins over finish, and either one needs context
    // to be an Activity, or the cast throws.
    if (isAllActivityFinish) {
        (context as Activity).finishAffinity()
    } else if (isActivityFinish) {
        (context as Activity).finish()
    }
}

fun handleComposableNavigationEvent(
    navigationEvent: BaseViewModel.NavigationEvent.ToOtherComposable,
    navController: NavController
) {
    navController.navigate(navigationEvent.screenName) {
        // Without options or popUpTo, the screen is just pushed; otherwise entries are popped up
        // to screenName, and that entry too when inclusive is set.
        navigationEvent.options?.popUpTo?.also { popUpTo ->
            popUpTo(popUpTo.screenName) {
                inclusive = popUpTo.inclusive
            }
        }
    }
}

fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // A remembered interaction source with a null indication keeps the click but drops the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(interactionSource, null, onClick = onClick)
}

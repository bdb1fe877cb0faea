/*
 * Shows the location permission label from PermissionUtil as text. The text uses the theme's info
 * colour when isAlwaysAllTheTime is true and the error colour otherwise.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.util.PermissionUtil

class LocationPermissionLabel(private val context: Context) {

    @Composable
    operator fun invoke() {
        // With this scope, label and isAlwaysAllTheTime come from the returned object, which is
        // fetched again on every recomposition.
        with(PermissionUtil.getLocationPermissionLabel(context)) {
            Text(
                text = label,
                color = if (this.isAlwaysAllTheTime) MainTheme().colors().info500
                else MainTheme().colors().error500,
                style = MainTheme().typography().label2Regular
            )
        }
    }
}

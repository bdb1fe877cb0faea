/*
 * Shows the location permission label from PermissionUtil, in the info colour when
 * isAlwaysAllTheTime holds and in the error colour otherwise.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.util.PermissionUtil

@Composable
internal fun LocationPermissionLabelText(context: Context) {
    val type = PermissionUtil.getLocationPermissionLabel(context)
    Text(
        type.label,
        color = if (type.isAlwaysAllTheTime) MainTheme().colors().info500 else MainTheme().colors().error500,
        style = MainTheme().typography().label2Regular
    )
}

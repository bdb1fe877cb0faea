package com.velvavik.bybeyond.bybpass.screen

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel
import com.velvavik.bybeyond.common.model.DialogData
import com.velvavik.util.DevLog
import com.velvavik.util.PermissionUtil
import com.velvavik.util.PermissionUtil.PermissionResultHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LocationPermissionResultHandler(
    private val context: Context, private val dialogData: MutableState<DialogData?>,
    private val coroutineScope: CoroutineScope, private val viewModel: BybPassSubscriptionViewModel
) : PermissionResultHandler {
    override fun onGranted() {
        // Background location is a separate permission only from Android 10 (API 29), so older
        // versions skip the dialog and only log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // only available from Android10
            if (!PermissionUtil.checkPermission(
                    context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                )
            ) {
                val dialogTitle =
                    context.getString(R.string.dialog_title_location_for_byb_pass)
                val dialogDescription =
                    context.getString(R.string.dialog_description_location_for_byb_pass)
                val btnCancel =
                    context.getString(R.string.dialog_button_cancel)
                val btnMoveToSettings =
                    context.getString(R.string.dialog_button_move_to_settings)

                // Writing this state replaces any dialog already held in it. Both handlers receive
                // the same state holder.
                dialogData.value = DialogData(
                    title = dialogTitle,
                    description = dialogDescription,
                    leftBtn = btnCancel,
                    rightBtn = btnMoveToSettings,
                    onClickLeftBtn = onGrantedCancel(dialogData),
                    onClickRightBtn = onGrantedOpenSettings(context, dialogData)
                )
            }
        }
        DevLog.d("granted [notification + bt] permission ")
    }

    override fun onDeniedFirstTime(deniedList: List<String>) {
        DevLog.d(
            "onPermissionDeniedFirstTime\n" + deniedList.joinToString(
                "\n"
            )
        )
        // The work runs in coroutineScope, so this callback returns before it finishes, and it
        // stops if that scope is cancelled.
        coroutineScope.launch {
            handleDeniedFirstTime(viewModel,context)
        }
    }

    override fun onDeniedMoreThanOnce(deniedList: List<String>) {
        DevLog.d(
            "onPermissionDeniedMoreThanOnce\n" + deniedList.joinToString(
                "\n"
            )
        )
        val dialogTitle =
            context.getString(R.string.dialog_title_location_for_byb_pass)
        val dialogDescription =
            context.getString(R.string.dialog_description_location_for_byb_pass)
        val btnCancel =
            context.getString(R.string.dialog_button_cancel)
        val btnMoveToSettings =
            context.getString(R.string.dialog_button_move_to_settings)

        // Uses the same texts as the background-location dialog in onGranted; only the button
        // handlers differ.
        dialogData.value = DialogData(
            title = dialogTitle,
            description = dialogDescription,
            leftBtn = btnCancel,
            rightBtn = btnMoveToSettings,
            onClickLeftBtn = onDeniedMoreThanOnceCancel(dialogData),
            onClickRightBtn = onDeniedMoreThanOnceOpenSettings(context, dialogData)
        )
    }

}

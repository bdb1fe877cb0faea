/*
 * Asks the implementer about one PermissionType and reports whether it was granted through the
 * callback.
 */
package com.velvavik.bybeyond.main.interfaces

import com.velvavik.bybeyond.main.model.PermissionType

interface OnPermissionRequestDelegate {
    fun requestPermission(type: PermissionType, callback: (isGranted: Boolean) -> Unit)
}

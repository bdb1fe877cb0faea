/*
 * Shows a short toast in any activity that extends this class when a runtime permission request
 * comes back not granted.
 */
package com.velvavik.bybeyond.base

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Empty results mean the request was interrupted; only the first permission is checked, so
        // other denials in the same request show nothing.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED){
            Toast.makeText(this, "권한 승인 중 취소되었습니다. 다시 시도해주세요.", Toast.LENGTH_SHORT).show()
        }
    }
}

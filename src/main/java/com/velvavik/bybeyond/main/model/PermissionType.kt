/*
 * Maps each permission category to the Android permission names for that category, choosing the
 * list at runtime from the device API level. Each constant also carries a KEY string.
 */
package com.velvavik.bybeyond.main.model

import android.Manifest
import android.os.Build

enum class PermissionType(val KEY: String) {
    PHOTO("permission/photo"),
    GPS("permission/gps"),
    BLUETOOTH("");

    companion object {
        /**
         * The result depends on the device API level at call time.
         */
        fun getPermissions(type: PermissionType): Array<String> {
            // The when is an expression over every enum constant, so adding a constant needs a new
            // branch here before it compiles.
            return when (type) {
                PHOTO -> arrayOf(Manifest.permission.CAMERA)

                // API 30 and above get only coarse and fine location; background location is not
                // in this list.
                GPS -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {  // Android 11 이상 (API 30)
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                } else if (Build.VERSION.SDK_INT ==Build.VERSION_CODES.Q) {  // Android 10 (API 29)
                    // Only API 29 exactly adds ACCESS_BACKGROUND_LOCATION ahead of the coarse and
                    // fine pair.
                    arrayOf(
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                } else {  // Android 9 이하 (API 29 미만)
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                }


                // Branches are checked from the newest API downward, so their order decides the
                // result: API 31 and above get scan, connect and FOREGROUND_SERVICE.
                BLUETOOTH -> if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {  // Android 12 이상 (API 31)
                    arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.FOREGROUND_SERVICE
                    )
                } else if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.R) {

                    // Android 10, 11 (API 29, 30)
                    arrayOf(
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.FOREGROUND_SERVICE
                    )
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {  // Android 9 (API 28)
                    // Reached only on API 28, because 29 and 30 matched the branch above and 31 or
                    // higher matched the first branch. It returns the same list as the API 29-30
                    // branch.
                    arrayOf(
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.FOREGROUND_SERVICE
                    )
                } else {  // Android 8.1 이하 (API 28 미만)
                    // Below API 28, BLUETOOTH_ADMIN takes the place that FOREGROUND_SERVICE has in
                    // the newer branches.
                    arrayOf(
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN
                    )
                }

            }
        }
    }

}

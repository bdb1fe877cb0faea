/*
 * Kotlin extensions for nullable Boolean checks and for Activity and Fragment helpers that start a
 * screen or set a result and then finish the current activity.
 */
package com.velvavik.bybeyond.common.extension

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Null counts as neither true nor false: isTrue(null) and isFalse(null) both return false, so the
 * two are not opposites.
 */
fun Boolean?.isTrue(): Boolean {
    return this != null && this == true
}

fun Boolean?.isFalse(): Boolean {
    return this != null && this == false
}

fun AppCompatActivity.startActivityWithFinish(cls: Class<*>) {
    startActivity(Intent(this, cls))
    finish()
}

fun AppCompatActivity.startActivityWithFinish(intent: Intent) {
    startActivity(intent)
    finish()
}

/**
 * The result is set before finish, so the caller gets RESULT_OK with the data, or with no Intent
 * when data is null.
 */
fun ComponentActivity.finishWithResultOK(data: Intent? = null) {
    setResult(Activity.RESULT_OK, data)
    if (data != null) {
        setResult(Activity.RESULT_OK, data)
    } else {
        setResult(Activity.RESULT_OK)
    }

    finish()
}

fun ComponentActivity.finishWithResultCancel(data: Intent? = null) {
    if (data != null) {
        setResult(Activity.RESULT_CANCELED, data)
    } else {
        setResult(Activity.RESULT_CANCELED)
    }

    finish()
}

fun AppCompatActivity.finishWithResultOK(data: Intent? = null) {
    setResult(Activity.RESULT_OK, data)
    if (data != null) {
        setResult(Activity.RESULT_OK, data)
    } else {
        setResult(Activity.RESULT_OK)
    }

    finish()
}

fun AppCompatActivity.finishWithResultCancel(data: Intent? = null) {
    if (data != null) {
        setResult(Activity.RESULT_CANCELED, data)
    } else {
        setResult(Activity.RESULT_CANCELED)
    }

    finish()
}

/**
 * The started activity opens with no transition animation, and the host activity is finished only
 * if the fragment still has one.
 */
fun Fragment.startActivityWithFinishCurrentActivity(cls: Class<*>) {
    val intent = Intent(getActivity(), cls)
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    startActivity(intent)
    getActivity()?.finish()
}

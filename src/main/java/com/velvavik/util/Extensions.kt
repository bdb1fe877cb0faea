/*
 * View and EditText helpers. onClick routes clicks through OnThrottleClickListener so that
 * repeated taps within the interval are dropped. The two factory functions build property
 * delegates for bindings and view models in an activity, and afterTextChanged exposes only the
 * final text callback of a TextWatcher.
 */
package com.velvavik.util

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

fun View.onClick(action: (v: View) -> Unit) {
    val listener = View.OnClickListener { action(it) }
    setOnClickListener(OnThrottleClickListener(listener))
}

/**
 * interval is in milliseconds and is passed to the view's postDelayed.
 */
fun View.onClick(action: (v: View) -> Unit, interval: Long) {
    val listener = View.OnClickListener { action(it) }
    setOnClickListener(OnThrottleClickListener(listener, interval))
}

fun <T : ViewBinding> activityViewBinding(bindingInitializer: (LayoutInflater) -> T) =
    ActivityViewBindingProperty(bindingInitializer)

fun <T : ViewModel> activityViewModelBinding(modelClass: Class<T>) =
    ViewModelBindingProperty(modelClass)

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A null Editable arrives as the string "null".
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int,
                                       count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int,
                                   before: Int, count: Int) {}
    })
}

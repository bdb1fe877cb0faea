package com.velvavik.util

import android.view.View

/**
 * After one accepted click, further clicks are ignored until interval milliseconds have passed,
 * 300 by default. The flag is cleared before the wrapped listener runs, so clicks triggered during
 * it are also dropped. A null view posts nothing, so clickable stays false.
 */
class OnThrottleClickListener(private val clickListener: View.OnClickListener,
                              private val interval: Long = DEFAULT_INTERVAL
): View.OnClickListener {

    companion object {
        private const val DEFAULT_INTERVAL: Long = 300
    }

    private var clickable = true

    override fun onClick(v: View?) {
        if(clickable) {
            clickable = false
            v?.postDelayed({ clickable = true }, interval)
            clickListener.onClick(v)
        }
    }

}

/*
 * Polling helpers for Robolectric tests that keep idling the main looper until a condition holds,
 * plus a recursive WebView search.
 */
package com.velvavik.bybeyond

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.ComposeTestRule
import org.robolectric.Shadows.shadowOf

/** Robolectric runs the main looper only when idled, so each check idles it first. */
fun ComposeTestRule.await(condition: () -> Boolean) = waitUntil(30_000) { waitForIdle(); condition() }

/** The same wait where no Compose rule runs: idles the main looper between checks, up to 30 s. */
fun awaitMainLooper(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    // Returns silently at the deadline without failing, so the caller must assert afterwards; a
    // condition that is already true returns before any idle.
    while (!condition() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
}

/** The first WebView in the view tree under [view], or null. */
fun findWebView(view: View): WebView? =
    view as? WebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }

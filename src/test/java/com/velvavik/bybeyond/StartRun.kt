/*
 * Robolectric program that starts the app's launcher activity, or a deep-link intent to it, lets
 * each screen settle and follows every activity it starts until none does. It then prints the last
 * screen's texts and draws that screen's decor view into a PNG.
 */
package com.velvavik.bybeyond

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.velvavik.stubs.StandIns
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test suite): starts the app as Android would, from
 * its launcher entry (optionally with the deep link -Dbyb.uri), against the stand-ins, follows the
 * activities it opens, prints the texts of the screen where it ends up and saves it as a PNG
 * (-Dbyb.png, default target/start.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class StartRun {

    @Test
    fun start() {
        StandIns.start()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The person running it has answered the notification permission dialog with "allow".
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // The !! fails if the manifest declares no launcher activity for the package.
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The deep link keeps the launcher component, so the same activity starts with ACTION_VIEW
        // and the URI as its data.
        System.getProperty("byb.uri")?.let { intent = Intent(Intent.ACTION_VIEW, Uri.parse(it)).setComponent(intent.component) }
        var activity = launch(intent)
        while (true) {
            settle()
            // An activity started by the current one is checked before one started from the
            // application context; when there is neither, the last launched activity is the
            // result.
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(context).nextStartedActivity ?: break
            activity = launch(next)
        }
        println("Screen: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out
        // still gets a 1×1 bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        // A relative path resolves against the working directory, and its parent folder must
        // already exist for the write to succeed.
        val png = File(System.getProperty("byb.png", "target/start.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.absolutePath}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()

    /** Lets the app's network calls and coroutines finish, as a person waits for the screen. */
    private fun settle() {
        // Twenty rounds of idling with 100 ms sleeps give background work about two seconds of
        // real time.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    /**
     * Depth-first: Compose roots contribute their semantics texts, and TextViews contribute only
     * when shown and not blank.
     */
    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> collect(view.semanticsOwner.unmergedRootSemanticsNode)
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun collect(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { collect(it) }
}

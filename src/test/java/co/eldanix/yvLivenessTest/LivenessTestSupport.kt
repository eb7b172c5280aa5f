package co.eldanix.yvLivenessTest

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import co.eldanix.yvLivenessTest.ui.components.WebAppInterface
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Starts the example app under Robolectric and plays the parts a device and the web page would. */
abstract class LivenessTestSupport {
    lateinit var launched: ActivityController<ExampleActivity>
    val activity: ExampleActivity get() = launched.get()

    @Before
    fun launch() {
        // the spinner animates for ever: frames advance only with the clock
        ShadowChoreographer.setPaused(true)
        launched = Robolectric.buildActivity(ExampleActivity::class.java).setup()
        frames()
    }

    @After
    fun closeWhatWasOpened() {
        activity.controller.close()
        frames()
        launched.pause().stop().destroy()
        frames()
    }

    fun frames(count: Int = 10) = repeat(count) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /** Closes the dialog, then opens it again with [change] applied to the example's config. */
    fun reopen(tasks: List<TaskProperties>, change: (YVLivenessConfig) -> YVLivenessConfig = { it }) {
        activity.controller.close()
        frames()
        activity.controller.config = change(activity.controller.config)
        activity.controller.start(tasks)
        frames()
    }

    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()
    val dialogShowing: Boolean get() = dialog?.isShowing == true

    private val dialogViews: List<View> get() = views(dialog!!.window!!.decorView)

    val webView: WebView get() = dialogViews.filterIsInstance<WebView>().single()
    val bridge: WebAppInterface get() = shadowOf(webView).getJavascriptInterface("WebView") as WebAppInterface

    /** The dialog's Compose nodes, merged as accessibility sees them. */
    fun semanticsNodes(): List<SemanticsNode> =
        dialogViews.filterIsInstance<ViewRootForTest>().single().semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}

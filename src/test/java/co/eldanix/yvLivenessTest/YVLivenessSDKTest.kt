/*
 * Drives the whole SDK through the example activity. It covers opening and closing the dialog, the
 * page URL chosen from the task list, the remote debugging switch, the JSON the page reads through
 * the bridge, and the three callbacks the page makes back into the app. Bridge methods are called
 * directly, as the page would, and frames() runs after each call so work posted to the main looper
 * takes effect before the asserts.
 */
package co.eldanix.yvLivenessTest

import android.content.pm.ApplicationInfo
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import co.eldanix.yvLivenessTest.api.LivenessData
import co.eldanix.yvLivenessTest.api.LivenessError
import co.eldanix.yvLivenessTest.types.TaskDifficulty
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class YVLivenessSDKTest : LivenessTestSupport() {
    /** Robolectric's WebView drops the remote debugging switch; this one keeps it. */
    @Implements(WebView::class)
    class DebuggingWebView : ShadowWebView() {
        companion object {
            /**
             * Stays null until the SDK calls the static switch, so null after opening means it was
             * never called; a companion value outlives each test, so the test resets it first.
             */
            var debugging: Boolean? = null

            @Suppress("ACCIDENTAL_OVERRIDE") // hides ShadowWebView's static, as a Java shadow would
            @JvmStatic
            @Implementation
            fun setWebContentsDebuggingEnabled(enabled: Boolean) { debugging = enabled }
        }
    }

    /**
     * The spinner is found by its ProgressBarRangeInfo semantics, so the check does not depend on
     * how the indicator is drawn.
     */
    private fun spinnerShown() = semanticsNodes().any { it.config.contains(SemanticsProperties.ProgressBarRangeInfo) }

    @Test
    fun startOpensTheDialogOnThePassiveOrActivePageAndCloseHidesIt() {
        assertTrue(dialogShowing)
        assertEquals("https://os.idcheck.example/web-view/liveness/passive/android", shadowOf(webView).lastLoadedUrl)
        assertTrue(spinnerShown())
        // The finished-page callback is invoked by hand; that is what clears the spinner.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        frames()
        assertFalse(spinnerShown())

        // With a CTC task added, the active page loads instead of the passive one.
        reopen(listOf(PassiveTaskOptions(), CTCTaskOptions()))
        assertTrue(dialogShowing)
        assertEquals("https://os.idcheck.example/web-view/liveness/active/android", shadowOf(webView).lastLoadedUrl)

        activity.controller.close()
        frames()
        assertFalse(dialogShowing)
    }

    @Test
    @Config(shadows = [DebuggingWebView::class])
    fun remoteDebuggingIsSwitchedOnOnlyForADebuggableApp() {
        DebuggingWebView.debugging = null
        reopen(listOf(PassiveTaskOptions()))
        // For an app that is not debuggable the switch is never called, not even with false.
        assertNull(DebuggingWebView.debugging)

        // Setting FLAG_DEBUGGABLE on the activity's application info before reopening is enough
        // for the SDK to treat the app as debuggable.
        activity.applicationInfo.flags = activity.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        reopen(listOf(PassiveTaskOptions()))
        assertEquals(true, DebuggingWebView.debugging)
    }

    @Test
    fun startWithNoTasksThrowsAndOpensNothing() {
        activity.controller.close()
        frames()
        // An empty task list fails with an Error, not an Exception, and with exactly this message.
        val error = assertThrows(Error::class.java) { activity.controller.start(emptyList()) }
        assertEquals("Tasks cannot be empty!", error.message)
        frames()
        assertFalse(dialogShowing)
    }

    @Test
    fun getDataHandsThePageItsSessionAndTasks() {
        val passive = JSONObject(bridge.getData())
        assertEquals("session-1", passive.getString("sessionId"))
        assertEquals("token-1", passive.getString("sessionToken"))
        assertTrue(passive.getBoolean("isMobileAppWebView"))
        // The example never sets sandboxEnvironment, so true here is its default.
        assertTrue(passive.getBoolean("sandboxEnvironment"))
        // Optional settings left unset are left out of the JSON rather than sent as null.
        assertFalse(passive.has("publicKey") || passive.has("tasks") || passive.has("user") || passive.has("branding"))

        reopen(
            listOf(
                MotionTaskOptions(timeout = 15000L, difficulty = TaskDifficulty.Hard, maxBlinks = 3),
                BlinkTaskOptions(maxBlinks = 2),
                CTCTaskOptions(difficulty = TaskDifficulty.Easy),
                YesOrNoTaskOptions(questions = listOf(Question("Is the sky blue?", "Try again", true)))
            )
        ) {
            it.copy(
                publicKey = "pk-1", user = SDKUser("Ada", "Lovelace", "ada@example.com"),
                sandboxEnvironment = false, branding = Branding(color = "#112233", logo = "logo.png")
            )
        }
        val data = JSONObject(bridge.getData())
        assertEquals("pk-1", data.getString("publicKey"))
        assertFalse(data.getBoolean("forceDevUrl"))
        assertEquals("modal", data.getString("presentation"))
        assertFalse(data.getBoolean("sandboxEnvironment"))
        assertEquals("Lovelace", data.getJSONObject("user").getString("lastName"))
        assertEquals("#112233", data.getJSONObject("branding").getString("color"))
        val tasks = data.getJSONArray("tasks")
        // Tasks are sent in the given order, each with a lowercase difficulty and the page's task
        // id. Unset fields carry defaults, as Blink's 20000 ms timeout and medium difficulty show.
        assertEquals(
            """{"timeout":15000,"difficulty":"hard","id":"motions","maxBlinks":3}""", tasks.getJSONObject(0).toString()
        )
        assertEquals("""{"timeout":20000,"difficulty":"medium","id":"blink","maxBlinks":2}""", tasks.getJSONObject(1).toString())
        // A CTC task carries no maxBlinks key at all.
        assertEquals("""{"timeout":20000,"difficulty":"easy","id":"complete-the-circle"}""", tasks.getJSONObject(2).toString())
        // Question's positional arguments map to question, errorMessage and answer, in that order.
        val question = tasks.getJSONObject(3).getJSONArray("questions").getJSONObject(0)
        assertEquals("yes-or-no", tasks.getJSONObject(3).getString("id"))
        assertEquals("Is the sky blue?", question.getString("question"))
        assertTrue(question.getBoolean("answer"))
        assertEquals("Try again", question.getString("errorMessage"))
    }

    @Test
    fun onSuccessReachesTheAppOnTheMainThreadAndClosesTheDialog() {
        bridge.onSuccess("""{"faceImage":"face","livenessClip":"clip","passed":true,"metadata":{"score":0.9}}""")
        assertTrue(activity.successes.isEmpty()) // posted to the main looper, not run on the page's thread
        frames()
        // Metadata values arrive as strings: the JSON number 0.9 becomes "0.9".
        assertEquals(listOf(LivenessData("face", "clip", true, mapOf("score" to "0.9"))), activity.successes)
        // A success also fires onClose once and hides the dialog.
        assertEquals(1, activity.closes)
        assertFalse(dialogShowing)
    }

    @Test
    fun onFailureAndOnCloseReachTheAppAndCloseTheDialog() {
        bridge.onFailure("""{"passed":false,"error":{"key":"timeout","message":"Too slow"}}""")
        frames()
        // Fields missing from the page's JSON become an empty image, a null clip and null
        // metadata.
        assertEquals(listOf(LivenessData("", null, false, null, LivenessError("timeout", "Too slow"))), activity.failures)
        assertEquals(1, activity.closes)
        assertFalse(dialogShowing)

        reopen(listOf(PassiveTaskOptions()))
        bridge.onClose("{}")
        frames()
        // onClose alone closes without adding a success or a failure; the count reaches 2 because
        // the earlier failure also closed the dialog.
        assertEquals(2, activity.closes)
        assertFalse(dialogShowing)
    }

    @Test
    fun closeButtonShowsTheCloseIconAndClosesTheDialog() {
        // The close button is found by the icon's "Close" description, which the merged semantics
        // lift onto the clickable node.
        val button = semanticsNodes().single {
            it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Close")
        }
        // Invokes the OnClick semantics action directly instead of dispatching a touch.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
        assertEquals(1, activity.closes)
        assertFalse(dialogShowing)
    }
}

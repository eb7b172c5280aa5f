/*
 * Exercises the two WebView clients inside the opened dialog by calling their callbacks by hand.
 * The cases are a failed load, a camera request with and without the permission held, and a
 * request for something other than the camera. PageRequest is a PermissionRequest that records its
 * grant and deny calls, and brightness reads the override value from the activity window.
 */
package co.eldanix.yvLivenessTest.ui.components

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.view.WindowManager
import android.webkit.PermissionRequest
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import co.eldanix.yvLivenessTest.LivenessTestSupport
import co.eldanix.yvLivenessTest.api.LivenessData
import co.eldanix.yvLivenessTest.api.LivenessError
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskWebViewTest : LivenessTestSupport() {
    /** The page's request for [resources], as the WebView hands it to the chrome client. */
    class PageRequest(private vararg val requested: String) : PermissionRequest() {
        /**
         * Stays null until grant is called, so null means not granted.
         */
        var granted: Array<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.parse("https://os.idcheck.example")
        override fun getResources(): Array<String> = arrayOf(*requested)
        override fun grant(resources: Array<String>) { granted = resources }
        override fun deny() { denied = true }
    }

    private val brightness get() = activity.window.attributes.screenBrightness

    private fun request(vararg resources: String) =
        PageRequest(*resources).also { shadowOf(webView).webChromeClient.onPermissionRequest(it) }

    @Test
    fun aPageThatFailsToLoadReportsLoadErrorAndClosesTheDialog() {
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
        }
        // The subframe error comes first and must leave the dialog open. That way the later
        // main-frame error is the one that closes it, and failures ends up with exactly one entry.
        for (mainFrame in listOf(false, true)) {
            val page = object : WebResourceRequest {
                override fun getUrl(): Uri = Uri.parse(shadowOf(webView).lastLoadedUrl)
                override fun isForMainFrame() = mainFrame
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            shadowOf(webView).webViewClient.onReceivedError(webView, page, error)
            frames()
            // an image or script that fails leaves the page's check running
            assertEquals(!mainFrame, dialogShowing)
        }
        // One entry only: the subframe error reported nothing, and the description is passed
        // through unchanged as the message.
        assertEquals(
            listOf(LivenessData("", null, false, null, LivenessError("load_error", "net::ERR_NAME_NOT_RESOLVED"))),
            activity.failures
        )
    }

    @Test
    fun videoCaptureIsGrantedWithCameraAndBrightnessIsHandedBackOnClose() {
        // Granting CAMERA on the shadow application makes the self-permission check succeed, so
        // the page's request is granted at once.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val camera = request(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), camera.granted)
        // Full brightness, raised while the request was handled.
        assertEquals(1f, brightness)

        activity.controller.close()
        frames()
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness)
    }

    @Test
    fun withoutCameraTheAppIsAskedAndItsAnswerGrantsOrDenies() {
        // Each pass makes a fresh request, so a grant left by the first pass cannot satisfy the
        // second.
        for (answer in listOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)) {
            val camera = request(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
            // Without CAMERA held, nothing is decided until the app's permission answer arrives.
            assertNull(camera.granted)
            val asked = shadowOf(activity).lastRequestedPermission
            assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
            // Feeds the answer through the activity's permission-result path, where the registered
            // launcher picks it up.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(answer))
            frames()
            // A granting answer grants the pending page request and a denial denies it; neither
            // case does both.
            assertEquals(answer == PackageManager.PERMISSION_GRANTED, camera.granted != null)
            assertEquals(answer == PackageManager.PERMISSION_DENIED, camera.denied)
        }
    }

    @Test
    fun otherRequestsAreDenied() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Audio capture is denied even with CAMERA held, since only video capture is ever granted.
        val microphone = request(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        assertTrue(microphone.denied)
        assertNull(microphone.granted)
    }
}

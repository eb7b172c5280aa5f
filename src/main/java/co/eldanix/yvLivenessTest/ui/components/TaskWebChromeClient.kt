/*
 * Answers the web page's permission requests. Video capture is granted at once when the app
 * already holds CAMERA; otherwise the request waits in the shared pendingPermissionRequest state
 * while the launcher asks for CAMERA. Anything else is denied.
 */
package co.eldanix.yvLivenessTest.ui.components

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

class TaskWebChromeClient(
    private val context: Context,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val activity: Activity?,
    private val pendingPermissionRequest: MutableState<PermissionRequest?>
) : WebChromeClient() {

    override fun onPermissionRequest(request: PermissionRequest?) {
        // Runs before any check, so brightness is raised even when the request is then denied.
        setScreenBrightness(activity = activity, 1f)
        val requestedResources = request?.resources

        // A null request fails this test. On success the whole requested array is granted, so
        // other resources asked for together with video are granted as well.
        if (requestedResources?.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) == true) {
            // Grant the camera permission
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                request.grant(requestedResources)
            } else {
                setPendingRequest(
                    pendingPermissionRequest,
                    request
                ) // Save the pending request
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        } else {
            request?.deny()  // Deny the request if not for camera
        }
    }
}

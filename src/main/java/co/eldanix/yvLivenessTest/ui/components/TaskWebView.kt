package co.eldanix.yvLivenessTest.ui.components

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ApplicationInfo
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import co.eldanix.yvLivenessTest.Branding
import co.eldanix.yvLivenessTest.SDKUser
import co.eldanix.yvLivenessTest.TaskProperties
import co.eldanix.yvLivenessTest.api.LivenessData
import co.eldanix.yvLivenessTest.utils.activity

/**
 * Hosts the web liveness page for one task in a full-screen WebView and covers it with a spinner
 * while isLoading is true. Session values and callbacks reach the page through a JavaScript bridge
 * object. Camera access asked for by the page is passed on to the Android runtime permission
 * dialog through shared pending-request state.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun TaskWebView(
    taskName: String,
    tasks: List<TaskProperties>,
    publicKey: String?,
    user: SDKUser?,
    sessionId: String,
    sessionToken: String,
    sandboxEnvironment: Boolean,
    branding: Branding?,
    onSuccess: ((LivenessData) -> Unit)?,
    onFailure: ((LivenessData) -> Unit)?,
    onClose: (() -> Unit)?
) {
    val context = LocalContext.current
    val activity = context.activity
    // Starts true, so the spinner covers the WebView from the first frame until something sets it
    // false.
    val isLoading = remember { mutableStateOf(true) }

    // taskName is put into the path as given, with no encoding.
    fun getLivenessURL(): String {
        return "https://os.idcheck.example/web-view/liveness/$taskName/android"
    }

    // Keyed on Unit, so it is set up once when TaskWebView enters composition and disposed once
    // when it leaves.
    DisposableEffect(Unit) {
        ResetScreenBrightnessOnDispose(activity)
    }
    
    // Holds the WebView's camera request while the system permission dialog is open, so the
    // launcher result below can answer it later.
    val pendingPermissionRequest = remember { mutableStateOf<PermissionRequest?>(null) }
    
    // Grants only video capture, or denies, then clears the slot so a later result cannot answer a
    // request that is already settled; with no pending request the safe calls do nothing.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            pendingPermissionRequest.value?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        } else {
            pendingPermissionRequest.value?.deny()
        }
        pendingPermissionRequest.value = null
    }


    // Remote WebView debugging is a process-wide static switch and is turned on here only when the
    // app is built debuggable.
    if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) WebView.setWebContentsDebuggingEnabled(true)

        Box(modifier = Modifier.fillMaxSize()) {
            // The factory runs once when the view is created and there is no update block, so
            // recomposition does not reload the page.
            AndroidView(
                factory = { ctx ->
                    WebView(ctx).apply {
                        // Focus lets form fields in the page receive keyboard input.
                        requestFocus(View.FOCUS_DOWN)
                        isFocusable = true
                        isFocusableInTouchMode = true
                        
                        settings.apply {
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            // Lets the page start camera and video playback without a tap.
                            mediaPlaybackRequiresUserGesture = false
                            javaScriptCanOpenWindowsAutomatically = true
                            allowFileAccess = false
                            allowContentAccess = true
                            builtInZoomControls = true
                            displayZoomControls = false
                            // Blocks HTTP subresources inside the HTTPS page.
                            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                            setSupportZoom(true)
                            setSupportMultipleWindows(true)
                            // Every load goes to the network instead of the cache.
                            cacheMode = WebSettings.LOAD_NO_CACHE
                        }
                        
                        // The page reaches this object under the JavaScript name WebView, and its
                        // callbacks are how results come back to the caller.
                        addJavascriptInterface(
                            WebAppInterface(
                                taskName = taskName,
                                tasks = tasks,
                                publicKey = publicKey,
                                user = user,
                                sessionId = sessionId,
                                sessionToken = sessionToken,
                                sandboxEnvironment = sandboxEnvironment,
                                branding = branding,
                                onSuccessCallback = onSuccess,
                                onFailureCallback = onFailure,
                                onCloseCallback = onClose
                            ),
                            "WebView"
                        )
                        
                        webViewClient = TaskWebViewClient(isLoading, onFailure)

                        // Gets the launcher and the pending-request state so it can store a page
                        // request and open the system dialog.
                        webChromeClient = TaskWebChromeClient(
                            context,
                            cameraPermissionLauncher,
                            activity,
                            pendingPermissionRequest
                        )
                        
                        loadUrl(getLivenessURL())
                    }
                },

                modifier = Modifier.fillMaxSize()
            )
            
            // Drawn after the AndroidView in the Box, so it sits on top, and its opaque background
            // hides the page.
            if (isLoading.value) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                }
            }
        }
}

/**
 * A null activity does nothing, and any exception is printed and dropped. Brightness is clamped,
 * so 1.5 becomes 1.0 and -0.2 becomes 0.
 */
fun setScreenBrightness(activity: Activity?, brightness: Float) {
    try {
        activity?.let {
            val layoutParams = it.window.attributes
            layoutParams.screenBrightness = brightness.coerceIn(0f, 1f)
            // The attributes are assigned back, because the window applies the change only on that
            // reassignment.
            it.window.attributes = layoutParams
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Lets code outside composables, such as the clients, update the loading state.
 */
fun setLoading(isLoading: MutableState<Boolean>, value: Boolean) {
    isLoading.value = value
}

fun setPendingRequest(
    pendingPermissionRequest: MutableState<PermissionRequest?>,
    request: PermissionRequest?
) {
    pendingPermissionRequest.value = request
}

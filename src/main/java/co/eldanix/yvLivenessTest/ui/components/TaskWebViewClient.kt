/*
 * Tracks page loading for the liveness WebView and turns a failed main-page load into a failure
 * result. Both the finished and the failed callback clear the shared isLoading flag. A main-frame
 * error is reported to onFailure as a LivenessData with key load_error.
 */
package co.eldanix.yvLivenessTest.ui.components

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState

import co.eldanix.yvLivenessTest.api.LivenessData
import co.eldanix.yvLivenessTest.api.LivenessError

class TaskWebViewClient(
    private val isLoading: MutableState<Boolean>,
    private val onFailure: ((LivenessData) -> Unit)?
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        setLoading(isLoading, false)
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        setLoading(isLoading, false)
        super.onReceivedError(view, request, error)
        // Comparing isForMainFrame with != false treats a null request as main frame; subframe
        // errors, such as a failed image or script, are only logged and leave the page running.
        if (request?.isForMainFrame != false) error?.let {
            // Printed to standard output only; the callback receives the description alone,
            // without the error code.
            val errorMessage = "Error code: ${it.errorCode} Error message: ${it.description}"
            println(errorMessage)
            // Report the failure on the main thread
            Handler(Looper.getMainLooper()).post {
                onFailure?.invoke(
                    LivenessData(
                        "",
                        null,
                        false,
                        null,
                        LivenessError(key = "load_error", message = it.description as String)
                    )
                )
            }
        }
    }
}

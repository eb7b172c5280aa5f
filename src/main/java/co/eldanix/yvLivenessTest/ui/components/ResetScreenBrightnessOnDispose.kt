/*
 * Undoes the brightness boost when a Compose DisposableEffect leaves composition, by writing
 * BRIGHTNESS_OVERRIDE_NONE back to the window; a null activity makes it do nothing.
 */
package co.eldanix.yvLivenessTest.ui.components

import android.app.Activity
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult

class ResetScreenBrightnessOnDispose(private val activity: Activity?) : DisposableEffectResult {
    override fun dispose() {
        // Reset screen brightness to system default
        activity?.window?.attributes = activity?.window?.attributes?.apply {
            screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
    }
}

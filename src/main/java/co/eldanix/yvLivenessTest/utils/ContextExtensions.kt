package co.eldanix.yvLivenessTest.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The Activity behind this context, unwrapping ContextWrappers (inside the SDK's Dialog the
 * context wraps the app's Activity), or null when there is none.
 */
val Context.activity: Activity?
    get() {
        var context: Context = this
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

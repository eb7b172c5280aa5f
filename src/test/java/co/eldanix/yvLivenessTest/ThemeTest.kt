/*
 * Checks the SDK theme by rendering the dialog with Robolectric's native graphics and reading its
 * pixels. The spinner must use the default primary colour until a branding colour replaces it, and
 * each typography style must point at exactly one font resource that loads.
 */
package co.eldanix.yvLivenessTest

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.ResourceFont
import co.eldanix.yvLivenessTest.ui.theme.Typography
import co.eldanix.yvLivenessTest.ui.theme.primaryLight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeTest : LivenessTestSupport() {
    private fun drawnColours(): Set<Int> {
        frames(25) // the spinner's arc grows
        val view = dialog!!.window!!.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Collects the distinct ARGB values over every pixel, so a colour counts as drawn if any
        // single pixel has it.
        return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }.toSet()
    }

    @Test
    fun brandingColourBecomesThePrimaryColourOfTheSpinner() {
        assertTrue(primaryLight.toArgb() in drawnColours())

        // Reopening with the same tasks changes only the branding, so any colour difference comes
        // from the branding alone.
        reopen(activity.controller.tasks) { it.copy(branding = Branding(color = "#E0218A")) }
        val colours = drawnColours()
        // "#E0218A" as opaque ARGB is 0xFFE0218A; toInt wraps that Long into the negative Int that
        // getPixels returns.
        assertTrue(0xFFE0218A.toInt() in colours)
        assertTrue(primaryLight.toArgb() !in colours)
    }

    @Test
    fun theThreeFontsResolve() {
        val styles = listOf(Typography.headlineMedium, Typography.titleLarge, Typography.bodyMedium)
        val fonts = styles.map { ((it.fontFamily as FontListFontFamily).fonts.single() as ResourceFont).resId }
        assertEquals(listOf(R.font.dm_sans_bold, R.font.dm_sans_medium, R.font.dm_sans), fonts)
        fonts.forEach { assertNotNull(activity.resources.getFont(it)) }
    }
}

/*
 * Builds the SDK text styles from three bundled font resources and exposes them as the Typography
 * that Theme.kt passes to MaterialTheme. Each family holds a single font file, so the family
 * chosen for a style sets the weight of the file used. Text styles not set here keep the Material
 * 3 defaults.
 */
package co.eldanix.yvLivenessTest.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import co.eldanix.yvLivenessTest.R

// --- Font Assets ---
private val appFont = androidx.compose.ui.text.font.FontFamily(
    Font(R.font.dm_sans)
)

/**
 * Medium and bold weights each get their own one-file family instead of extra entries in appFont.
 */
private val mediumAppFont = androidx.compose.ui.text.font.FontFamily(
    Font(R.font.dm_sans_medium)
)

/**
 * Used only by headlineMedium.
 */
private val boldAppFont = androidx.compose.ui.text.font.FontFamily(
    Font(R.font.dm_sans_bold)
)

// --- Theme Typography ---
val Typography = Typography(
    headlineMedium = TextStyle(
        fontFamily = boldAppFont,
        fontWeight = FontWeight.Bold,
        fontSize = 22.sp
    ),
    titleLarge = TextStyle(
        fontFamily = mediumAppFont,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = appFont,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp
    ),
    // Slightly smaller body text
    bodySmall = TextStyle(
        fontFamily = appFont,
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp
    )
)

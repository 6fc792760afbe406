/*
 * Reports whether the configuration's night mode bits say the dark theme is active.
 */
package us.pelvarex.android.drone.widget.extensions

import android.content.res.Configuration
import android.content.res.Resources

fun Resources.isDarkTheme(): Boolean {
    val mask = configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)
    return mask != Configuration.UI_MODE_NIGHT_NO && mask == Configuration.UI_MODE_NIGHT_YES
}

package us.pelvarex.android.drone

import androidx.viewbinding.ViewBinding

/**
 * Base of the app's activities, on the library's BaseActivity (fragment navigation, loaders, error
 * dialogs, the update check), which the library's fragments expect as their host. [T] is the view
 * binding the activity inflates; the activity keeps the binding itself.
 */
abstract class BaseActivity<T : ViewBinding> : us.pelvarex.lets4.lib.core.BaseActivity()

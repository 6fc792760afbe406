/*
 * Turns the current subscription type into display state and handles the plan button and
 * contact-us actions. init asks the use case for the type and replaces subscriptionState with a
 * message, button label and visibility for that plan. The button handler reads the type back from
 * that stored state, so it acts on whatever init last stored. openUrl sits in the companion object
 * so it can be called without an instance.
 */
package us.pelvarex.android.drone.ui.subscription

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.data.model.AppleSubscription
import us.pelvarex.android.drone.data.model.EnterpriseSubscription
import us.pelvarex.android.drone.data.model.GoogleSubscription
import us.pelvarex.android.drone.data.model.StipeOrCardSubscription
import us.pelvarex.android.drone.data.model.SubscriptionType
import us.pelvarex.android.drone.navigation.ContactUsDestination
import us.pelvarex.android.drone.ui.base.BaseViewModel
import us.pelvarex.android.drone.usecase.GetSubscriptionTypeUseCase

class SubscriptionViewModel @Inject constructor(private val getSubscriptionTypeUseCase: GetSubscriptionTypeUseCase) :
    BaseViewModel() {

    /**
     * Starts with a placeholder whose views are hidden and whose texts are empty, so observers
     * attached before init show nothing. The placeholder's type is AppleSubscription, which the
     * button handler would read if pressed before init.
     */
    val subscriptionState: MutableLiveData<SubscriptionState> = MutableLiveData(
        SubscriptionState(AppleSubscription(), "", "", false, false)
    )

    fun init() {
        // The when is a statement, so a type that matches none of the four branches leaves the
        // previous state in place. Every matching branch makes both views visible.
        when (val type = getSubscriptionTypeUseCase.execute()) {
            is GoogleSubscription -> {
                subscriptionState.value = SubscriptionState(
                    type,
                    "You are on Google Subscription plan.",
                    "open Google Subscription",
                    true,
                    true
                )
            }
            is AppleSubscription -> {
                subscriptionState.value = SubscriptionState(
                    type,
                    "You are on Apple Subscription plan.",
                    "open Apple Subscription",
                    true,
                    true
                )
            }
            is StipeOrCardSubscription -> {
                subscriptionState.value = SubscriptionState(
                    type,
                    "You are on Stripe Subscription plan",
                    "open Stipe Subscription",
                    true,
                    true
                )
            }
            is EnterpriseSubscription -> {
                subscriptionState.value = SubscriptionState(
                    type,
                    "You're on an \"Enterprise\" subscription plan managed by your agency. Log in to the Northwind Dashboard or contact us to manage your subscription.",
                    "Open Northwind Dashboard",
                    true,
                    true
                )
            }
        }
    }

    fun onSubscriptionActionButtonClicked(context: Context) {
        if (subscriptionState.value != null) {
            // The type comes from the stored state, not from a new use-case call. Of the four
            // types, only EnterpriseSubscription leads to an action, which opens the dashboard
            // address in a browser.
            when (val subscriptionType = subscriptionState.value?.type) {
                is GoogleSubscription -> {

                }
                is AppleSubscription -> {

                }
                is StipeOrCardSubscription -> {

                }
                is EnterpriseSubscription -> {
                    openUrl(context, "https://dashboard.northwind.example")
                }
                null -> {}
            }
        }
    }

    fun onContactUsClicked(context: Context) {
        // Contact-us only posts a destination, and the fragment's navigation observer turns it
        // into a screen change.
        navigation.postValue(ContactUsDestination())
    }

    companion object {
        private const val TAG = "SubscriptionViewModel"

        /**
         * Tries to open the address with an ACTION_VIEW intent. If startActivity throws, for
         * example when no app can handle the address, a warning dialog shows the address instead.
         * Its OK button only dismisses it. Showing that dialog needs a context that can host a
         * window, such as an Activity.
         */
        fun openUrl(context: Context, url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.warning)
                    .setMessage("Your device has restricted access to the Internet browser. Please visit $url on an Internet browser.")
                    .setPositiveButton(
                        R.string.ok
                    ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                    .show()
            }
        }
    }
}

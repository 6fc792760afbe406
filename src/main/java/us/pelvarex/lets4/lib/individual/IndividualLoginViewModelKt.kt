/*
 * Wraps RevenueCat's callback-based login and offerings calls as RxJava 2 Singles. Single.create
 * is lazy, so the SDK is called only when a subscriber subscribes, and once per subscriber.
 * Failures become LoginException subtypes that carry the SDK error message.
 */
package us.pelvarex.lets4.lib.individual

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.logInWith

import io.reactivex.Single

import timber.log.Timber

/**
 * Logs the underlying error detail when there is one, then fails with missingPurchaseInfo; the
 * second success argument is ignored.
 */
fun Purchases.identifyRx(appUserId: String): Single<CustomerInfo> = Single.create<CustomerInfo> { emitter ->
    logInWith(
            appUserId,
            onError = {
                Timber.e(it.underlyingErrorMessage ?: it.message)
                emitter.onError(
                        missingPurchaseInfo(it.message))
            },
            onSuccess = { customerInfo, _ ->
                emitter.onSuccess(customerInfo)
            })
}

fun Purchases.offeringsRx(): Single<Offerings> = Single.create<Offerings> { emitter ->
    this.getOfferingsWith(
            onError = { emitter.onError(missingOfferings(it.message)) },
            onSuccess = { emitter.onSuccess(it) }
    )
}

/*
 * Holds the signed-in user's account data in app-wide relays and loads or updates it through the
 * Api service. Each call first checks LoginStore for a positive user id and clears error. It then
 * writes the result or an error message to the relays, which replay their latest value to new
 * subscribers.
 */
package us.pelvarex.android.drone.lets.viewmodels

import com.jakewharton.rxrelay3.BehaviorRelay

import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.models.UpdateUserRequest
import us.pelvarex.lets4.lib.models.UserResponse
import us.pelvarex.lets4.lib.networking.Api

object LetsAccountViewModel {
    val loading: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    val error: BehaviorRelay<String> = BehaviorRelay.createDefault("")
    /**
     * No default value, so subscribers get nothing until the first successful fetch.
     */
    val user: BehaviorRelay<UserResponse> = BehaviorRelay.create<UserResponse>()

    fun getUser() {
        val userId = LoginStore.getUserId()
        if (userId <= 0) {
            error.accept("Invalid user. Your account may have expired or you may need to log in again.")
            return
        }

        error.accept("")

        Api.Service.getInstance().getUser(userId)
            .subscribe ({
                user.accept(it)
            }, {
                error.accept(Api.Service.getErrorMessage(it))
            })
    }

    fun updateUser(params: UpdateUserRequest, fn: (() -> Unit)? = null) {
        val userId = LoginStore.getUserId()
        if (userId <= 0) {
            error.accept("Invalid user. Your account may have expired or you may need to log in again.")
            return
        }

        error.accept("")
        loading.accept(true)

        // The update is followed by a fresh getUser, so user receives the server's stored record;
        // fn runs only on success, and loading is reset on both paths.
        Api.Service.getInstance().updateUser(userId, params)
            .flatMap { Api.Service.getInstance().getUser(userId) }
            .subscribe ({
                user.accept(it)
                loading.accept(false)
                fn?.invoke()
            }, {
                error.accept(Api.Service.getErrorMessage(it))
                loading.accept(false)
            })
    }
}

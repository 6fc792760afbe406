/*
 * Connects the account-editing screens to the shared LetsAccountViewModel. The edit methods post
 * navigation destinations. The save methods build an UpdateUserRequest with only the changed
 * fields set and pass it, with a completion callback, to LetsAccountViewModel.updateUser. On
 * construction it subscribes to that object's loading, user and error streams and mirrors them
 * into LiveData or navigation, keeping every subscription in the inherited disposables. Password
 * input is checked locally first, and a failed check reports through the same error stream, so it
 * ends up opening a dialog destination.
 */
package us.pelvarex.android.drone.ui.account

import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import timber.log.Timber

import us.pelvarex.android.drone.lets.viewmodels.LetsAccountViewModel
import us.pelvarex.android.drone.navigation.AccountChangeEmailDestination
import us.pelvarex.android.drone.navigation.AccountChangeFirstNameDestination
import us.pelvarex.android.drone.navigation.AccountChangeLastNameDestination
import us.pelvarex.android.drone.navigation.AccountChangePasswordDestination
import us.pelvarex.android.drone.navigation.DialogDestination
import us.pelvarex.android.drone.ui.base.BaseViewModel
import us.pelvarex.android.drone.usecase.LogoutUseCase
import us.pelvarex.lets4.lib.models.UpdateUserRequest
import us.pelvarex.lets4.lib.models.UserResponse

class AccountViewModel @Inject constructor(
    private val logoutUseCase: LogoutUseCase
) : BaseViewModel() {

    companion object {
        private const val TAG = "AccountViewModel"
    }

    /**
     * Starts false, so observers see a not-loading state before LetsAccountViewModel.loading emits
     * anything.
     */
    val loadingState = MutableLiveData<Boolean>(false)
    val user = MutableLiveData<UserResponse>()

    init {
        // Subscriptions are made once per instance here, so loadingState and user follow the
        // shared streams for the whole life of the view model.
        observeLoadingState()
    }

    fun editEmail() {
        navigation.postValue(AccountChangeEmailDestination())
    }

    fun editFirstName() {
        navigation.postValue(AccountChangeFirstNameDestination())
    }

    fun editPassword() {
        navigation.postValue(AccountChangePasswordDestination())
    }

    fun editLastName() {
       navigation.postValue(AccountChangeLastNameDestination())
    }

    fun saveEmail(email: String, fn: () -> Unit) {
        // Only email is non-null, so the request carries just the field being changed. fn is
        // handed to updateUser, which decides when to call it.
        val request = UpdateUserRequest(
            email = email,
            first_name = null,
            last_name = null,
            current_password = null,
            new_password = null
        )
        LetsAccountViewModel.updateUser(request, fn)
    }

    fun savePassword(
        currPassword: String,
        newPassword: String,
        confirmPassword: String,
        fn: () -> Unit
    ) {
        // Checks run in order and stop at the first failure. If both the current and new passwords
        // are empty, only the current-password message is emitted. No request is sent unless every
        // check passes; for example, new "abc" with confirm "abd" emits "Passwords do not match".
        when {
            currPassword.isEmpty() -> LetsAccountViewModel.error.accept("Password cannot be empty")

            newPassword.isEmpty() -> LetsAccountViewModel.error.accept("Your new password cannot be empty")

            confirmPassword.isEmpty() -> LetsAccountViewModel.error.accept("Your confirmation password cannot be empty")

            newPassword != confirmPassword -> LetsAccountViewModel.error.accept("Passwords do not match")
            else -> {
                // Both password fields are set and the profile fields stay null, so this request
                // changes only the password.
                val request = UpdateUserRequest(
                    email = null,
                    first_name = null,
                    last_name = null,
                    current_password = currPassword,
                    new_password = newPassword
                )
                LetsAccountViewModel.updateUser(request, fn)
            }
        }
    }

    fun saveFirstName(firstName: String, fn: () -> Unit) {
        val request = UpdateUserRequest(
            email = null,
            first_name = firstName,
            last_name = null,
            current_password = null,
            new_password = null
        )
        LetsAccountViewModel.updateUser(request, fn)
    }

    fun saveLastName(lastName: String, fn: () -> Unit) {
        val request = UpdateUserRequest(
            email = null,
            first_name = null,
            last_name = lastName,
            current_password = null,
            new_password = null
        )
        LetsAccountViewModel.updateUser(request, fn)
    }

    private fun observeLoadingState() {
        // Each subscription goes into disposables so it can be released together with the view
        // model. postValue lets stream values update LiveData from any thread.
        disposables.add(
            LetsAccountViewModel.loading.subscribe(
                { loading -> loadingState.postValue(loading) },
                { error -> Timber.e(error) }
            )
        )
        disposables.add(
            LetsAccountViewModel.user.subscribe({ user ->
                this.user.postValue(
                    user
                )
            })
        )
        // Every error that passes the filter, including savePassword's local validation messages,
        // navigates to a dialog destination instead of being shown inline.
        disposables.add(
            LetsAccountViewModel.error
                .filter { error -> error != "" }
                .subscribe { error -> navigation.postValue(DialogDestination("VM_ROUTE")) }
        )
    }

}

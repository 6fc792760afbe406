/*
 * A base fragment that subscribes to the shared IndividualLoginViewModel streams each time its
 * view is created. It forwards loading changes and login exceptions to overridable hooks, and
 * shows non-empty error messages in a warning dialog, always on the UI thread. These subscriptions
 * go into v3Disposeable, which is disposed in onDestroyView along with v1Disposable and any open
 * dialog.
 */
package us.pelvarex.lets4.lib.individual.base

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.disposables.CompositeDisposable

import us.pelvarex.lets4.lib.core.BaseFragment
import us.pelvarex.lets4.lib.individual.IndividualLoginViewModel
import us.pelvarex.lets4.lib.individual.LoginException

open class IndividualBaseFragment: BaseFragment() {
    var v1Disposable: CompositeDisposable = CompositeDisposable()
    var v3Disposeable: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    var alertDialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A disposed CompositeDisposable immediately disposes anything added to it, so both
        // containers are replaced after an earlier onDestroyView.
        if(v3Disposeable.isDisposed) {
            v3Disposeable = io.reactivex.rxjava3.disposables.CompositeDisposable()
        }
        if(v1Disposable.isDisposed) {
            v1Disposable = CompositeDisposable()
        }

        // requireContext throws if the supplier is called after this fragment detaches.
        IndividualLoginViewModel.getContext = { requireContext() }
        subscribeErrors(IndividualLoginViewModel.error)
        // distinctUntilChanged drops repeats, so true, true, false gives one start call and one
        // end call.
        v3Disposeable.add(IndividualLoginViewModel.loading
            .distinctUntilChanged()
            .subscribe({ loading ->
                if (loading) {
                    // requireActivity throws if an emission arrives while the fragment is
                    // detached.
                    requireActivity().runOnUiThread { onLoadingStarted() }
                } else {
                    requireActivity().runOnUiThread { onLoadingEnded() }
                }
            })
        )

        // Exceptions are not deduplicated, so a repeated emission calls onLoginException again.
        v3Disposeable.add(IndividualLoginViewModel.exception
            .subscribe(
                { requireActivity().runOnUiThread { onLoginException(it) } }
            )
        )
    }

    /**
     * Both disposals happen after super, and dismissing the dialog keeps it from outliving the
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!v3Disposeable.isDisposed) { v3Disposeable.dispose() }
        if (!v1Disposable.isDisposed) { v1Disposable.dispose() }
        alertDialog?.dismiss()
    }

    /**
     * These hooks do nothing by default; when called from the subscriptions, they run on the UI
     * thread.
     */
    open fun onLoadingStarted() {}
    open fun onLoadingEnded() {}
    open fun onLoginException(state: LoginException) {}

    /**
     * Empty strings are filtered out, so emitting "" never opens a dialog.
     */
    fun subscribeErrors(relay: PublishRelay<String>) {
        v3Disposeable.add(
            relay
                .filter { !it.equals("")}
                .subscribe { requireActivity().runOnUiThread { showDialog(it) } })
    }

    /**
     * Dismisses a dialog that is already showing, so at most one warning is visible at a time.
     */
    fun showDialog(message: String, title: String = "Warning") {
        alertDialog?.let {
            if(it.isShowing) {
                alertDialog?.dismiss()
            }
        }
        // Rebuild every time so the dialog carries the current message
        buildDialog(message, title)

        alertDialog?.show()
    }

    /**
     * Replaces alertDialog without showing it; the Ok button only dismisses it.
     */
    private fun buildDialog(message: String, title: String = "Warning") {
        alertDialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
            .create()
    }
}

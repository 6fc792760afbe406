/*
 * Base view model with a navigation event stream for fragments and two disposable containers, one
 * for RxJava 3 and one for RxJava 2, both disposed when the view model is cleared.
 */
package us.pelvarex.android.drone.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import us.pelvarex.android.drone.navigation.Destination
import us.pelvarex.android.drone.utils.SingleLiveEvent

open class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    val v1Disposable = io.reactivex.disposables.CompositeDisposable()

    val navigation = SingleLiveEvent<Destination>()

    override fun onCleared() {
        super.onCleared()
        // Containers that are already disposed are skipped.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        if (!v1Disposable.isDisposed) {
            v1Disposable.dispose()
        }
    }
}

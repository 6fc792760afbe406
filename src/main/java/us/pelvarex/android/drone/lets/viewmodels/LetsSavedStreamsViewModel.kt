/*
 * Shares the saved evidence list and the item chosen for playback across screens through relays,
 * loading the list per product id from the Api service.
 */
package us.pelvarex.android.drone.lets.viewmodels

import com.jakewharton.rxrelay3.BehaviorRelay

import us.pelvarex.android.drone.ui.model.StreamListItemModel
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.models.EvidenceLets
import us.pelvarex.lets4.lib.networking.Api

object LetsSavedStreamsViewModel {
    val loading: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    val error: BehaviorRelay<String> = BehaviorRelay.createDefault("")
    val evidence: BehaviorRelay<List<EvidenceLets>> = BehaviorRelay.createDefault(listOf<EvidenceLets>())
    /**
     * Placeholder with -1 ids until a real item is picked.
     */
    val evidenceToPlay: BehaviorRelay<StreamListItemModel> = BehaviorRelay.createDefault(StreamListItemModel(-1, -1, "", "", ""))

    fun reset() {
        evidence.accept(listOf())
    }

    fun getEvidence() {
        val productId = LoginStore.getProductId()
        // A non-positive product id stops the call before any loading flag or request.
        if (productId <= 0) {
            PilotDashboardViewModel.error.accept("Invalid product registration. Your account may have expired or you may need to log in again.")
            return
        }

        loading.accept(true)

        // Loading is set before the request and cleared on success or failure.
        Api.Service.getInstance().getEvidence(productId)
            .subscribe({
                evidence.accept(it)
                loading.accept(false)
            }, {
                error.accept(Api.Service.getErrorMessage(it))
                loading.accept(false)
            })
    }
}

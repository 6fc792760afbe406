/*
 * Adapts the saved-streams evidence source for the list screen. init seeds an empty list and
 * subscribes to the source's evidence and loading streams, keeping both subscriptions in
 * disposables. Evidence records are mapped to display models and posted to list. A tap stores the
 * item in the source's evidenceToPlay, requests navigation to the player and records the
 * selection.
 */
package us.pelvarex.android.drone.ui.savedstreams

import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import timber.log.Timber
import us.pelvarex.android.drone.lets.viewmodels.LetsSavedStreamsViewModel
import us.pelvarex.android.drone.navigation.PopDestination
import us.pelvarex.android.drone.navigation.SavedVideoPlayerDestination
import us.pelvarex.android.drone.ui.base.BaseViewModel
import us.pelvarex.android.drone.ui.model.StreamListItemModel
import us.pelvarex.lets4.lib.Utils
import us.pelvarex.lets4.lib.datetime.LetsDate
import us.pelvarex.lets4.lib.models.EvidenceLets

class SavedStreamsViewModel @Inject constructor() : BaseViewModel() {
    val list: MutableLiveData<List<StreamListItemModel>> = MutableLiveData()
    /**
     * Starts false so the list is visible, not the loader, until the source reports loading.
     */
    val loadingState = MutableLiveData<Boolean?>(false)
    val selectedItem = MutableLiveData<StreamListItemModel?>(null)

    fun close() {
        navigation.setValue(PopDestination())
    }

    fun init() {
        // setValue delivers at once, so the screen shows its empty state before any evidence
        // arrives.
        list.setValue(listOf())
        observeEvidence()
        observeLoadingState()
    }

    fun onItemClicked(item: StreamListItemModel) {
        // The item is handed to the source before navigation, so the player can read it as it
        // opens.
        LetsSavedStreamsViewModel.evidenceToPlay.accept(item)
        navigation.setValue(SavedVideoPlayerDestination(item))
        // postValue delivers later on the main thread; only the last of several quick posts is
        // seen.
        selectedItem.postValue(item)
    }

    private fun observeLoadingState() {
        disposables.add(
            LetsSavedStreamsViewModel.loading.subscribe(
                { value: Boolean? -> loadingState.postValue(value) },
                { e: Throwable? -> Timber.e(e) })
        )
    }

    /**
     * Each emission rebuilds the whole list in source order; errors are logged, not shown.
     */
    private fun observeEvidence() {
        disposables.add(
            LetsSavedStreamsViewModel.evidence
                .map<List<StreamListItemModel>> { evidenceList: List<EvidenceLets> ->
                    val newList: MutableList<StreamListItemModel> =
                        ArrayList<StreamListItemModel>(evidenceList.size)
                    for (evidence in evidenceList) {
                        val item = StreamListItemModel(
                            evidence.id,
                            evidence.product_id,
                            LetsDate(evidence.created_time).toLocalString(),
                            Utils.getDurationFormat(evidence.duration ?: 0),
                            ""
                        )
                        newList.add(item)
                    }
                    newList
                }
                .subscribe(
                    { value: List<StreamListItemModel> ->
                        list.postValue(
                            value
                        )
                    },
                    { e: Throwable? -> Timber.e(e) })
        )
    }

    companion object {
        private const val TAG: String = "SavedStreamsViewModel"
    }
}

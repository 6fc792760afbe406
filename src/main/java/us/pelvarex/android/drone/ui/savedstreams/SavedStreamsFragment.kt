/*
 * Screen listing saved streams. It starts the view model and observes its list, navigation and
 * loading LiveData, then asks the evidence source to load. Each list emission replaces the
 * RecyclerView adapter. A tap goes through the view model, which sets a navigation value that this
 * screen turns into a move to the saved video player. A popup menu only changes the label of the
 * drone selector. Loading and list observers both set the list's visibility, so whichever fires
 * last decides it.
 */
package us.pelvarex.android.drone.ui.savedstreams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentSavedStreamsBinding
import us.pelvarex.android.drone.lets.viewmodels.LetsSavedStreamsViewModel
import us.pelvarex.android.drone.navigation.Destination
import us.pelvarex.android.drone.navigation.SavedVideoPlayerDestination
import us.pelvarex.android.drone.ui.home.HomeFragment
import us.pelvarex.android.drone.ui.model.StreamListItemModel

@AndroidEntryPoint
class SavedStreamsFragment : Hilt_SavedStreamsFragment() {
    private lateinit var binding: FragmentSavedStreamsBinding

    private val viewModel: SavedStreamsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSavedStreamsBinding.inflate(inflater)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observers below, so its empty list and subscriptions are in place when
        // observation starts.
        viewModel.init()

        // Each emission builds a new adapter around the whole list rather than updating the old
        // one.
        viewModel.list.observe(viewLifecycleOwner) { list: List<StreamListItemModel> ->
            val listener =
                object : OnItemClickListener {
                    override fun onItemClick(item: StreamListItemModel, position: Int) {
                        viewModel.onItemClicked(item)
                    }
                }
            binding.savedStreamsList.adapter = SavedStreamsAdapter(list, listener)
        }

        // Only SavedVideoPlayerDestination is handled here; any other destination value is
        // ignored.
        viewModel.navigation.observe(viewLifecycleOwner) { destination: Destination? ->
            if (destination is SavedVideoPlayerDestination) {
                findNavController().navigate(
                    R.id.navigation_saved_video_player
                )
            }
        }

        binding.savedStreamsDrones.text = "Drone 1"
        binding.savedStreamsDrones.setOnClickListener { view: View -> this.showMenu(view) }

        observeLoadingState()

        // Called after every observer is registered, so results posted back are not missed by this
        // screen.
        LetsSavedStreamsViewModel.getEvidence()

    }

    /**
     * Five fixed entries; choosing one only copies its title into the selector text and returns
     * true to consume the click.
     */
    private fun showMenu(v: View) {
        val menu = PopupMenu(requireContext(), v)
        menu.menu.add(0, 0, 0, "Drone 1")
        menu.menu.add(0, 1, 0, "Drone 2")
        menu.menu.add(0, 2, 0, "Drone 3")
        menu.menu.add(0, 3, 0, "Drone 4")
        menu.menu.add(0, 4, 0, "Drone 5")
        menu.setOnMenuItemClickListener { item: MenuItem ->
            binding.savedStreamsDrones.text = item.title
            true
        }
        menu.show()
    }

    private fun observeLoadingState() {
        viewModel.loadingState.observe(viewLifecycleOwner) { loading: Boolean? ->
            if (loading == null) {
                return@observe
            }
            if (loading) {
                binding.progressBarLoader.visibility = View.VISIBLE
                binding.savedStreamsList.visibility = View.GONE
            } else {
                binding.progressBarLoader.visibility = View.GONE
                binding.savedStreamsList.visibility = View.VISIBLE
            }
        }

        // Second observer on the same list. An empty list, as set by init, shows the empty message
        // instead of the list.
        viewModel.list.observe(viewLifecycleOwner) { list: List<StreamListItemModel>? ->
            if (list == null) {
                return@observe
            }
            if (list.size == 0) {
                binding.savedStreamsList.visibility = View.GONE
                binding.savedStreamsEmpty.visibility = View.VISIBLE
            } else {
                binding.savedStreamsList.visibility = View.VISIBLE
                binding.savedStreamsEmpty.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the video player.
        HomeFragment.checkIfOpenedFromLink(this)
    }
}

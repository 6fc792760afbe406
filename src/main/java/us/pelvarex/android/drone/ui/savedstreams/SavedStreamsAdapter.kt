/*
 * Binds a fixed list of saved-stream models to RecyclerView rows built from the item view binding,
 * and forwards row taps to the supplied listener. The list is never changed after construction, so
 * new data means a new adapter.
 */
package us.pelvarex.android.drone.ui.savedstreams

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import us.pelvarex.android.drone.databinding.ItemStreamViewBinding
import us.pelvarex.android.drone.ui.model.StreamListItemModel

class SavedStreamsAdapter(
    private val streams: List<StreamListItemModel>,
    val onItemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<SavedStreamsAdapter.StreamViewHolder>() {
    inner class StreamViewHolder(val binding: ItemStreamViewBinding) :
        RecyclerView.ViewHolder(binding.getRoot())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamViewHolder {
        val binding =
            ItemStreamViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StreamViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return streams.size
    }

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        // Date, flight log and duration are written as ready-made strings; no formatting happens
        // here.
        val model = streams[position]
        holder.binding.streamItemDate.text = model.date
        holder.binding.streamItemFlightLog.text = model.flightLog
        holder.binding.streamItemDuration.text = model.duration
        // The listener is reset on every bind, so a recycled view reports the model and position
        // it was bound with last.
        holder.itemView.setOnClickListener { v: View? ->
            onItemClickListener.onItemClick(
                model,
                position
            )
        }
    }
}

/*
 * Adapts the shared product list for individual login by taking its products from
 * IndividualLoginViewModel. A tap on a product row registers that single product. The tapped row's
 * binding is kept so the loading callbacks can pass it to onSub and onDone.
 */
package us.pelvarex.lets4.lib.individual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import us.pelvarex.lets4.lib.databinding.RowProductBinding
import us.pelvarex.lets4.lib.fragments.ProductListFragment

open class IndividualChooseProductFragment : ProductListFragment() {

    var rowBinding: RowProductBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        allProducts = IndividualLoginViewModel.allProducts
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onLoadingStarted () {
        rowBinding?.run { onSub(this) }
    }

    override fun onLoadingEnded () {
        rowBinding?.run { onDone(this) }
    }

    override fun onListItemClick(l: AdapterView<*>?, v: View?, position: Int, id: Long) {
        // Header rows for the assigned and available sections are not selectable
        if(position != assignedPosition && position != availablePosition) {
            rowBinding = DataBindingUtil.findBinding<ViewDataBinding>(v!!)!! as RowProductBinding
            rowBinding!!.productList = productAdapter.getProductModel(position)
            // The index math assumes the available header is at 0, the available rows follow, and
            // then comes the assigned header. With 3 available products, positions 1 to 3 map to
            // availableProducts[0..2], and position 5 maps to assignedProducts[5 - 5] =
            // assignedProducts[0].
            val product = if (position > assignedPosition) {
                assignedProducts[position - (availableProducts.size + 2)]
            } else {
                availableProducts[position - 1]
            }
            IndividualLoginViewModel.registerSingleProduct(product)
        }
    }

}

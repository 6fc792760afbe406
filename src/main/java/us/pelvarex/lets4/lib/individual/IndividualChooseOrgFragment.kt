/*
 * Adapts the shared org list for individual login by taking its tokens from
 * IndividualLoginViewModel. A row tap selects that row's token and has the view model fetch
 * products. The tapped row's binding is kept so the loading callbacks can pass it to onSub and
 * onDone.
 */
package us.pelvarex.lets4.lib.individual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import us.pelvarex.lets4.lib.databinding.RowOrgBinding
import us.pelvarex.lets4.lib.fragments.OrgListFragment

open class IndividualChooseOrgFragment : OrgListFragment() {

    var rowBinding: RowOrgBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        tokens = IndividualLoginViewModel.allTokens
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onLoadingStarted () {
        rowBinding?.run { onSub(this) }
    }

    override fun onLoadingEnded () {
        rowBinding?.run { onDone(this) }
    }

    override fun onListItemClick(l: AdapterView<*>?, v: View?, position: Int, id: Long) {
        // The same position indexes both orgModelArrayList and tokens, so the two lists must stay
        // aligned.
        rowBinding = DataBindingUtil.findBinding<ViewDataBinding>(v!!)!! as RowOrgBinding
        rowBinding!!.orgList = orgModelArrayList[position]
        IndividualLoginViewModel.selectToken(tokens[position])
        IndividualLoginViewModel.getProductsOnLogin()
    }

}

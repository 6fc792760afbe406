package us.pelvarex.lets4.lib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.logging.Logger;

import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.databinding.RowOrgBinding;
import us.pelvarex.lets4.lib.viewmodels.OrgModel;

/**
 * Shows one row_org row per OrgModel. The list passed in is kept by reference, so later changes to
 * it appear after notifyDataSetChanged.
 */
public class OrgAdapter extends BaseAdapter {

  private final String TAG = OrgAdapter.class.getSimpleName();
  private final Logger log = Logger.getLogger(OrgAdapter.class.getName());
  private ArrayList<OrgModel> listOrg = new ArrayList<OrgModel>();
  private Context context;
  private LayoutInflater inflater;

  public OrgAdapter(Context context, ArrayList<OrgModel> listOrg) {
    this.context = context;
    this.listOrg = listOrg;
  }

  @Override public int getCount() {
    return listOrg.size();
  }

  @Override public OrgModel getItem(int i) {
    return listOrg.get(i);
  }

  /**
   * Every row reports the same id, 0.
   */
  @Override public long getItemId(int i) {
    return 0;
  }

  @Override public View getView(int i, View convertView, ViewGroup parent) {
    // The inflater is fetched from the parent's context on the first call and reused for later
    // rows.
    if (inflater == null)
      inflater =
          (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // A fresh binding is inflated on every call and convertView is never reused.
    final RowOrgBinding mRowBinding =
        DataBindingUtil.inflate(inflater, R.layout.row_org, parent, false);

    mRowBinding.setOrgList(getItem(i));
    return mRowBinding.getRoot();
  }
}

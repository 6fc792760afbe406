package us.pelvarex.lets4.lib.viewmodels;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import us.pelvarex.lets4.lib.BR;

/**
 * One row of the org list (row_org): the organisation's name.
 */
public class OrgModel extends BaseObservable {

    private String name;

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }
}

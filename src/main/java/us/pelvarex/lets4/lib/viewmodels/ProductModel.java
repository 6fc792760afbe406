package us.pelvarex.lets4.lib.viewmodels;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import us.pelvarex.lets4.lib.BR;

/**
 * One product row of the product list (row_product): the label shown for the product.
 */
public class ProductModel extends BaseObservable {

    private String text;

    @Bindable
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(BR.text);
    }
}

/*
 * Preference row that draws a Button and forwards the button's clicks to a supplied listener. Only
 * the title-and-listener constructor sets the title and listener. The row's layout must contain a
 * Button with id btn_pref_title.
 */
package us.pelvarex.lets4.lib.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import us.pelvarex.lets4.lib.R;

public class ButtonPreference extends Preference {

    private String buttonTitle;
    private View.OnClickListener onClick;

    public ButtonPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonPreference(Context context) {
        super(context);
    }

    public ButtonPreference(Context context, String buttonTitle,
                            View.OnClickListener onClick) {
        super(context);
        this.buttonTitle = buttonTitle;
        this.onClick = onClick;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder viewHolder) {
        // The title and click listener are applied again on every bind, because a recycled view
        // holder may still carry another row's state.
        super.onBindViewHolder(viewHolder);
        ((Button) viewHolder.findViewById(R.id.btn_pref_title)).setText(buttonTitle);
        // With the other constructors, onClick is null and buttonTitle is empty, so a click on
        // such instances does nothing.
        viewHolder.findViewById(R.id.btn_pref_title).setOnClickListener((v) -> {
            if (onClick != null) {
                onClick.onClick(v);
            }
        });
    }
}

/*
 * Holds typed references to the seven required views of the fragment_stream_settings_bottom_sheet
 * layout, whose root is a ScrollView. These are two SwitchMaterial toggles, three TextInputLayout
 * fields, a MaterialButton and a text view. Both inflate paths end in bind, which finds each child
 * by id in a fixed order and throws on the first absent one. Otherwise bind calls the private
 * constructor, which no other code path uses, so all fields are final and set exactly once.
 */
package us.pelvarex.android.drone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import us.pelvarex.android.drone.R;

public final class FragmentStreamSettingsBottomSheetBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts to that class; getRoot returns it unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchMaterial streamSettingsAdaptiveBitrateSwitch;

  @NonNull
  public final TextInputLayout streamSettingsBitrate;

  @NonNull
  public final TextInputLayout streamSettingsFramerate;

  @NonNull
  public final SwitchMaterial streamSettingsIsAudioOn;

  @NonNull
  public final TextInputLayout streamSettingsResolution;

  @NonNull
  public final MaterialButton streamSettingsSaveBtn;

  @NonNull
  public final AppCompatTextView streamSettingsTitle;

  /**
   * The parameter order decides which view lands in which field. bind must pass its arguments in
   * exactly this order, because the three TextInputLayout parameters, and likewise the two
   * SwitchMaterial ones, could be swapped without a compile error.
   */
  private FragmentStreamSettingsBottomSheetBinding(@NonNull ScrollView rootView,
      @NonNull SwitchMaterial streamSettingsAdaptiveBitrateSwitch,
      @NonNull TextInputLayout streamSettingsBitrate,
      @NonNull TextInputLayout streamSettingsFramerate,
      @NonNull SwitchMaterial streamSettingsIsAudioOn,
      @NonNull TextInputLayout streamSettingsResolution,
      @NonNull MaterialButton streamSettingsSaveBtn,
      @NonNull AppCompatTextView streamSettingsTitle) {
    this.rootView = rootView;
    this.streamSettingsAdaptiveBitrateSwitch = streamSettingsAdaptiveBitrateSwitch;
    this.streamSettingsBitrate = streamSettingsBitrate;
    this.streamSettingsFramerate = streamSettingsFramerate;
    this.streamSettingsIsAudioOn = streamSettingsIsAudioOn;
    this.streamSettingsResolution = streamSettingsResolution;
    this.streamSettingsSaveBtn = streamSettingsSaveBtn;
    this.streamSettingsTitle = streamSettingsTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamSettingsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the same tree as attaching
    // directly. The difference is that the inflater then returns the layout root, which bind
    // needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_stream_settings_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamSettingsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that, after a break, it holds the id of the view that
    // was not found. For example, a layout without stream_settings_framerate reports that id even
    // though the bitrate lookup before it succeeded.
    missingId: {
      id = R.id.stream_settings_adaptive_bitrate_switch;
      // This local's name differs from the field it fills; it reaches
      // streamSettingsAdaptiveBitrateSwitch only through its position in the constructor call.
      SwitchMaterial adaptiveBitrateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveBitrateSwitch == null) {
        break missingId;
      }

      id = R.id.stream_settings_bitrate;
      TextInputLayout streamSettingsBitrate = ViewBindings.findChildViewById(rootView, id);
      if (streamSettingsBitrate == null) {
        break missingId;
      }

      id = R.id.stream_settings_framerate;
      TextInputLayout streamSettingsFramerate = ViewBindings.findChildViewById(rootView, id);
      if (streamSettingsFramerate == null) {
        break missingId;
      }

      id = R.id.stream_settings_is_audio_on;
      SwitchMaterial streamSettingsIsAudioOn = ViewBindings.findChildViewById(rootView, id);
      if (streamSettingsIsAudioOn == null) {
        break missingId;
      }

      id = R.id.stream_settings_resolution;
      TextInputLayout streamSettingsResolution = ViewBindings.findChildViewById(rootView, id);
      if (streamSettingsResolution == null) {
        break missingId;
      }

      id = R.id.stream_settings_save_btn;
      MaterialButton streamSettingsSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (streamSettingsSaveBtn == null) {
        break missingId;
      }

      id = R.id.stream_settings_title;
      AppCompatTextView streamSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (streamSettingsTitle == null) {
        break missingId;
      }

      // Reached once all seven lookups return views; the ScrollView cast throws ClassCastException
      // for any other root class.
      return new FragmentStreamSettingsBottomSheetBinding((ScrollView) rootView,
          adaptiveBitrateSwitch, streamSettingsBitrate, streamSettingsFramerate,
          streamSettingsIsAudioOn, streamSettingsResolution, streamSettingsSaveBtn,
          streamSettingsTitle);
    }
    // The resource name, not the raw int, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

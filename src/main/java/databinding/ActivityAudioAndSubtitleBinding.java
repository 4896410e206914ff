package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * Binding for activity_audio_and_subtitle: the audio list (hidden with one track) and the subtitle list.
 */
public final class ActivityAudioAndSubtitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final LinearLayout layoutAudio;

  @NonNull
  public final ListView lvAudio;

  @NonNull
  public final ListView lvSubtitle;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvSubtitleTitle;

  public ActivityAudioAndSubtitleBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBack, @NonNull LinearLayout layoutAudio, @NonNull ListView lvAudio, @NonNull ListView lvSubtitle, @NonNull TextView tvAudioTitle, @NonNull TextView tvSubtitleTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutAudio = layoutAudio;
    this.lvAudio = lvAudio;
    this.lvSubtitle = lvSubtitle;
    this.tvAudioTitle = tvAudioTitle;
    this.tvSubtitleTitle = tvSubtitleTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioAndSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioAndSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio_and_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioAndSubtitleBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      LinearLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      id = R.id.lv_audio;
      ListView lvAudio = ViewBindings.findChildViewById(rootView, id);
      if (lvAudio == null) {
        break missingId;
      }

      id = R.id.lv_subtitle;
      ListView lvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_title;
      TextView tvSubtitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleTitle == null) {
        break missingId;
      }

      return new ActivityAudioAndSubtitleBinding((FrameLayout) rootView, btnBack, layoutAudio, lvAudio, lvSubtitle, tvAudioTitle, tvSubtitleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

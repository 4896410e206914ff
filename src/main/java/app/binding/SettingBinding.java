/*
 * Binds the ConstraintLayout root of R.layout.fragment_setting and 43 children found by ID, one of
 * which, R.id.title, is wrapped in a TitleLayoutBinding instead of kept as a view. inflate
 * inflates the layout unattached, optionally adds it to the parent, and hands the root to bind.
 * bind looks each ID up in alphabetical order of the ID names and stops at the first one that is
 * absent, throwing with that ID's resource name. Only when every lookup succeeds does it call the
 * constructor, which stores the references in public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

/**
 * Holds the root, 42 child views and one nested binding, all set once in the constructor and never
 * reassigned, since every field is final.
 */
public final class SettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each field is the camel-case form of its ID; here that is R.id.check_update, the first ID bind
   * checks.
   */
  @NonNull
  public final TextView checkUpdate;

  @NonNull
  public final ImageView ivAudioLanguage;

  @NonNull
  public final ImageView ivLanguage;

  @NonNull
  public final ImageView ivSubtitleLanguage;

  @NonNull
  public final ConstraintLayout llAudioLanguage;

  @NonNull
  public final ConstraintLayout llInfo;

  @NonNull
  public final ConstraintLayout llLanguage;

  @NonNull
  public final ConstraintLayout llSetting;

  @NonNull
  public final ConstraintLayout llSubtitleLanguage;

  @NonNull
  public final ConstraintLayout llUpdate;

  @NonNull
  public final TextView preAndroidId;

  @NonNull
  public final TextView preAppVersion;

  /**
   * preAppVersion2 comes from R.id.pre_app_version_2, looked up right after R.id.pre_app_version;
   * tvAppVersion2 pairs with R.id.tv_app_version_2 the same way.
   */
  @NonNull
  public final TextView preAppVersion2;

  @NonNull
  public final TextView preBrand;

  @NonNull
  public final TextView preEthernet;

  @NonNull
  public final TextView preImei;

  @NonNull
  public final TextView preIp;

  @NonNull
  public final TextView preLastUpdate;

  @NonNull
  public final TextView preModel;

  @NonNull
  public final TextView preSqliteVersion;

  @NonNull
  public final TextView preSsid;

  @NonNull
  public final TextView preWifi;

  @NonNull
  public final ImageView settingLogo;

  @NonNull
  public final ConstraintLayout settingMenu;

  /**
   * Not a View: bind passes the view found under R.id.title to TitleLayoutBinding.bind and stores
   * the object it returns.
   */
  @NonNull
  public final TitleLayoutBinding title;

  @NonNull
  public final TextView tvAndroidId;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvAppVersion2;

  @NonNull
  public final TextView tvAudioLanguage;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvEthernet;

  /**
   * Bound to R.id.tv_imie, spelled differently from R.id.pre_imei used for preImei; the layout
   * must define both names exactly as bind looks them up.
   */
  @NonNull
  public final TextView tvImie;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvSetting;

  /**
   * Bound to R.id.tv_sid, while preSsid is bound to R.id.pre_ssid; both IDs must exist for bind to
   * succeed.
   */
  @NonNull
  public final TextView tvSid;

  @NonNull
  public final TextView tvSqliteVersion;

  @NonNull
  public final TextView tvSubtitleLanguage;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvWifi;

  /**
   * Stores each argument as given, with no null or type checks of its own; bind supplies the views
   * in field order, and because many neighbouring parameters are TextView, a swapped pair would
   * still compile and bind the wrong views.
   */
  public SettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checkUpdate,
      @NonNull ImageView ivAudioLanguage, @NonNull ImageView ivLanguage,
      @NonNull ImageView ivSubtitleLanguage, @NonNull ConstraintLayout llAudioLanguage,
      @NonNull ConstraintLayout llInfo, @NonNull ConstraintLayout llLanguage,
      @NonNull ConstraintLayout llSetting, @NonNull ConstraintLayout llSubtitleLanguage,
      @NonNull ConstraintLayout llUpdate, @NonNull TextView preAndroidId,
      @NonNull TextView preAppVersion, @NonNull TextView preAppVersion2,
      @NonNull TextView preBrand, @NonNull TextView preEthernet, @NonNull TextView preImei,
      @NonNull TextView preIp, @NonNull TextView preLastUpdate, @NonNull TextView preModel,
      @NonNull TextView preSqliteVersion, @NonNull TextView preSsid, @NonNull TextView preWifi,
      @NonNull ImageView settingLogo, @NonNull ConstraintLayout settingMenu,
      @NonNull TitleLayoutBinding title, @NonNull TextView tvAndroidId,
      @NonNull TextView tvAppVersion, @NonNull TextView tvAppVersion2,
      @NonNull TextView tvAudioLanguage, @NonNull TextView tvBrand, @NonNull TextView tvEthernet,
      @NonNull TextView tvImie, @NonNull TextView tvInfo, @NonNull TextView tvIp,
      @NonNull TextView tvLanguage, @NonNull TextView tvLastUpdate, @NonNull TextView tvModel,
      @NonNull TextView tvSetting, @NonNull TextView tvSid, @NonNull TextView tvSqliteVersion,
      @NonNull TextView tvSubtitleLanguage, @NonNull TextView tvUpdate, @NonNull TextView tvWifi) {
    this.rootView = rootView;
    this.checkUpdate = checkUpdate;
    this.ivAudioLanguage = ivAudioLanguage;
    this.ivLanguage = ivLanguage;
    this.ivSubtitleLanguage = ivSubtitleLanguage;
    this.llAudioLanguage = llAudioLanguage;
    this.llInfo = llInfo;
    this.llLanguage = llLanguage;
    this.llSetting = llSetting;
    this.llSubtitleLanguage = llSubtitleLanguage;
    this.llUpdate = llUpdate;
    this.preAndroidId = preAndroidId;
    this.preAppVersion = preAppVersion;
    this.preAppVersion2 = preAppVersion2;
    this.preBrand = preBrand;
    this.preEthernet = preEthernet;
    this.preImei = preImei;
    this.preIp = preIp;
    this.preLastUpdate = preLastUpdate;
    this.preModel = preModel;
    this.preSqliteVersion = preSqliteVersion;
    this.preSsid = preSsid;
    this.preWifi = preWifi;
    this.settingLogo = settingLogo;
    this.settingMenu = settingMenu;
    this.title = title;
    this.tvAndroidId = tvAndroidId;
    this.tvAppVersion = tvAppVersion;
    this.tvAppVersion2 = tvAppVersion2;
    this.tvAudioLanguage = tvAudioLanguage;
    this.tvBrand = tvBrand;
    this.tvEthernet = tvEthernet;
    this.tvImie = tvImie;
    this.tvInfo = tvInfo;
    this.tvIp = tvIp;
    this.tvLanguage = tvLanguage;
    this.tvLastUpdate = tvLastUpdate;
    this.tvModel = tvModel;
    this.tvSetting = tvSetting;
    this.tvSid = tvSid;
    this.tvSqliteVersion = tvSqliteVersion;
    this.tvSubtitleLanguage = tvSubtitleLanguage;
    this.tvUpdate = tvUpdate;
    this.tvWifi = tvWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the fragment_setting root itself
    // rather than parent, which bind requires as its starting view.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // The view is added to the parent before bind runs, so a bind that throws leaves the inflated
    // view already attached.
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can read the last ID that was
    // tried.
    int id;
    // Each failed lookup breaks out of this block to the throw below; the return at the end of the
    // block is reached only when all 43 lookups succeed.
    missingId: {
      // IDs are checked in alphabetical order of their names, so if a layout lacks both
      // R.id.tv_info and R.id.ll_update, the break happens at ll_update and only that ID appears
      // in the message.
      id = R.id.check_update;
      // The lookup's generic return type is inferred from this variable, so a view that has the ID
      // but is not a TextView throws ClassCastException here instead of reaching the missing-ID
      // path.
      TextView checkUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = R.id.iv_audio_language;
      ImageView ivAudioLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioLanguage == null) {
        break missingId;
      }

      id = R.id.iv_language;
      ImageView ivLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.id.iv_subtitle_language;
      ImageView ivSubtitleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleLanguage == null) {
        break missingId;
      }

      // The six ll_ IDs must resolve to ConstraintLayout views; any other view class fails with
      // ClassCastException at the assignment.
      id = R.id.ll_audio_language;
      ConstraintLayout llAudioLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llAudioLanguage == null) {
        break missingId;
      }

      id = R.id.ll_info;
      ConstraintLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_language;
      ConstraintLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      ConstraintLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_subtitle_language;
      ConstraintLayout llSubtitleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleLanguage == null) {
        break missingId;
      }

      id = R.id.ll_update;
      ConstraintLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      // Twelve pre_ TextView lookups follow, from pre_android_id to pre_wifi; a missing one stops
      // bind before any setting_, title or tv_ ID is checked.
      id = R.id.pre_android_id;
      TextView preAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (preAndroidId == null) {
        break missingId;
      }

      id = R.id.pre_app_version;
      TextView preAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (preAppVersion == null) {
        break missingId;
      }

      id = R.id.pre_app_version_2;
      TextView preAppVersion2 = ViewBindings.findChildViewById(rootView, id);
      if (preAppVersion2 == null) {
        break missingId;
      }

      id = R.id.pre_brand;
      TextView preBrand = ViewBindings.findChildViewById(rootView, id);
      if (preBrand == null) {
        break missingId;
      }

      id = R.id.pre_ethernet;
      TextView preEthernet = ViewBindings.findChildViewById(rootView, id);
      if (preEthernet == null) {
        break missingId;
      }

      id = R.id.pre_imei;
      TextView preImei = ViewBindings.findChildViewById(rootView, id);
      if (preImei == null) {
        break missingId;
      }

      id = R.id.pre_ip;
      TextView preIp = ViewBindings.findChildViewById(rootView, id);
      if (preIp == null) {
        break missingId;
      }

      id = R.id.pre_last_update;
      TextView preLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (preLastUpdate == null) {
        break missingId;
      }

      id = R.id.pre_model;
      TextView preModel = ViewBindings.findChildViewById(rootView, id);
      if (preModel == null) {
        break missingId;
      }

      id = R.id.pre_sqlite_version;
      TextView preSqliteVersion = ViewBindings.findChildViewById(rootView, id);
      if (preSqliteVersion == null) {
        break missingId;
      }

      id = R.id.pre_ssid;
      TextView preSsid = ViewBindings.findChildViewById(rootView, id);
      if (preSsid == null) {
        break missingId;
      }

      id = R.id.pre_wifi;
      TextView preWifi = ViewBindings.findChildViewById(rootView, id);
      if (preWifi == null) {
        break missingId;
      }

      // setting_logo must resolve to an ImageView, unlike the TextView IDs around it.
      id = R.id.setting_logo;
      ImageView settingLogo = ViewBindings.findChildViewById(rootView, id);
      if (settingLogo == null) {
        break missingId;
      }

      id = R.id.setting_menu;
      ConstraintLayout settingMenu = ViewBindings.findChildViewById(rootView, id);
      if (settingMenu == null) {
        break missingId;
      }

      // Looked up as a plain View, so no view class is enforced at this step.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Called before the tv_ lookups, so an exception from TitleLayoutBinding.bind leaves this
      // method at once and no tv_ ID is checked or reported.
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      // The remaining eighteen lookups are all tv_ TextViews; R.id.tv_wifi is the last, so a
      // layout missing only it fails after every other view was found.
      id = R.id.tv_android_id;
      TextView tvAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidId == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_app_version_2;
      TextView tvAppVersion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion2 == null) {
        break missingId;
      }

      id = R.id.tv_audio_language;
      TextView tvAudioLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioLanguage == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_ethernet;
      TextView tvEthernet = ViewBindings.findChildViewById(rootView, id);
      if (tvEthernet == null) {
        break missingId;
      }

      id = R.id.tv_imie;
      TextView tvImie = ViewBindings.findChildViewById(rootView, id);
      if (tvImie == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_last_update;
      TextView tvLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_sid;
      TextView tvSid = ViewBindings.findChildViewById(rootView, id);
      if (tvSid == null) {
        break missingId;
      }

      id = R.id.tv_sqlite_version;
      TextView tvSqliteVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSqliteVersion == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_language;
      TextView tvSubtitleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLanguage == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      TextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the fragment_setting root is not a ConstraintLayout;
      // arguments go in field order, with binding_title rather than the raw title view.
      return new SettingBinding((ConstraintLayout) rootView, checkUpdate, ivAudioLanguage,
          ivLanguage, ivSubtitleLanguage, llAudioLanguage, llInfo, llLanguage, llSetting,
          llSubtitleLanguage, llUpdate, preAndroidId, preAppVersion, preAppVersion2, preBrand,
          preEthernet, preImei, preIp, preLastUpdate, preModel, preSqliteVersion, preSsid, preWifi,
          settingLogo, settingMenu, binding_title, tvAndroidId, tvAppVersion, tvAppVersion2,
          tvAudioLanguage, tvBrand, tvEthernet, tvImie, tvInfo, tvIp, tvLanguage, tvLastUpdate,
          tvModel, tvSetting, tvSid, tvSqliteVersion, tvSubtitleLanguage, tvUpdate, tvWifi);
    }
    // getResourceName gives the package:type/entry form, e.g. a name ending in id/ll_update for a
    // layout lacking that view, and throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with that name appended rather than as a
    // dedicated exception type, so a caller catching by type has to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.list;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.SettingBinding;

import base.BaseFragment;

import com.annimon.stream.Stream;
import com.syvenor.bean.LanguageConfig;
import com.syvenor.utils.AnalyticsLogger;
import com.syvenor.utils.ApiDataCacheUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DimenUtils;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.utils.NetworkUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SystemPropertyUtils;
import com.syvenor.view.DebugMenu;
import com.syvenor.view.DialogHelper;
import com.syvenor.viewmodel.BaseViewModel;

import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.util.List;

import listener.ChoiceListener;

import model.TitleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.netfly.R;

/**
 * Settings tab of Home: a menu of three entries beside the rows of the chosen one. Settings holds
 * the app, subtitle and audio language, chosen from pickers and stored under the keys the
 * dashboard's settings dialog uses; Info shows this box's ids and versions; Update shows the
 * version and checks for an update (ten taps on the version open the logs, as in that dialog).
 */
public class SettingsFragment extends BaseFragment<BaseViewModel, SettingBinding> {
    public List<LanguageConfig> languages;
    /** 0 settings, 1 info, 2 update: the section shown. */
    public int section = 0;

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public SettingBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return SettingBinding.inflate(inflater, container, false);
    }

    @Override
    public void initViews() {
        AnalyticsLogger.logScreenView("SettingPage");
        binding.title.titleText.setText(getString(R.string.setting_title));
        languages = DimenUtils.getLanguageConfigs();
        binding.tvLanguage.setText(languages.get(currentLanguageIndex()).getFullName());
        // Same defaults as the settings dialog: the app language's name and "original" audio.
        binding.tvSubtitleLanguage.setText(PreferenceStore.getInstance().getString("flutter.spSubtitleLanguage",
                languages.get(currentLanguageIndex()).getFullName()));
        binding.tvAudioLanguage.setText(PreferenceStore.getInstance().getString("flutter.spAudioLanguage",
                getString(R.string.original)));

        binding.tvAndroidId.setText(AppConfig.getInstance().getUserId());
        binding.tvAppVersion.setText(AppConfig.getInstance().getAppVersion());
        binding.tvAppVersion2.setText(AppConfig.getInstance().getAppVersion());
        binding.tvBrand.setText(Build.BRAND);
        binding.tvModel.setText(Build.MODEL);
        binding.tvIp.setText(deviceIp());
        binding.tvWifi.setText(NetworkUtils.getWlanMacAddress());
        binding.tvEthernet.setText(ethernetMac());
        binding.tvSid.setText(wifiName());
        binding.tvImie.setText(SystemPropertyUtils.getSerialNumber());
        binding.tvSqliteVersion.setText(AppConfig.getInstance().getDbVersion());
        long lastModified = ApiDataCacheUtils.getInstance().getLastModified();
        binding.tvLastUpdate.setText(lastModified > 0 ? DateUtils.formatMillis(lastModified, "dd/MM/yyyy HH:mm") : "");
        showSection(section);
    }

    /**
     * Home runs this again each time the tab is shown again.
     */
    @Override
    public void initListeners() {
        View[] menu = {binding.llSetting, binding.llInfo, binding.llUpdate};
        for (int i = 0; i < menu.length; i++) {
            int index = i;
            menu[i].setOnClickListener(v -> showSection(index));
            menu[i].setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) showSection(index);
            });
            menu[i].setOnKeyListener(this::onMenuKey);
        }
        binding.llLanguage.setOnClickListener(v -> pickAppLanguage());
        binding.llSubtitleLanguage.setOnClickListener(v -> pickSubtitleLanguage());
        binding.llAudioLanguage.setOnClickListener(v -> pickAudioLanguage());
        binding.checkUpdate.setOnClickListener(v -> DebugMenu.checkUpdate(requireActivity(), v));
        binding.tvAppVersion2.setOnClickListener(v -> DebugMenu.onVersionTap(requireActivity(), v));
    }

    @Override
    public void onPageShow() {
        binding.llSetting.post(() -> binding.llSetting.requestFocus());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        ExpiryCountdown.getInstance().updateCountdown(requireActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The remaining-days badge of the title bar, as on the other tabs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TitleEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        CommonUtils.bindRatingView(binding.title, event.title);
    }

    /**
     * Back on a menu entry hands focus back to Home's side menu.
     */
    public final boolean onMenuKey(View view, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && activityListener != null) {
            activityListener.onTabsReady();
            return true;
        }
        return false;
    }

    public final void showSection(int index) {
        section = index;
        View[][] sections = {
                {binding.llLanguage, binding.llSubtitleLanguage, binding.llAudioLanguage},
                {(View) binding.tvAndroidId.getParent(), (View) binding.tvAppVersion.getParent(), (View) binding.tvBrand.getParent(),
                        (View) binding.tvModel.getParent(), (View) binding.tvIp.getParent(), (View) binding.tvWifi.getParent(),
                        (View) binding.tvEthernet.getParent(), (View) binding.tvSid.getParent(), (View) binding.tvImie.getParent(),
                        (View) binding.tvSqliteVersion.getParent(), (View) binding.tvLastUpdate.getParent()},
                {(View) binding.tvAppVersion2.getParent(), binding.checkUpdate}};
        for (int i = 0; i < sections.length; i++) {
            for (View view : sections[i]) {
                view.setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The entry of the app's locale; the first one when none matches.
     */
    public final int currentLanguageIndex() {
        String locale = AppConfig.getInstance().getLocale();
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getLanguageCode().equals(locale)) return i;
        }
        return 0;
    }

    /**
     * Another language is stored as "sp_language" and the app restarts at the splash, so every
     * screen is built again in it.
     */
    public final void pickAppLanguage() {
        DialogHelper.showPickerDialogWithCancel(requireActivity(), true, Stream.of(languages).map(LanguageConfig::getFullName).toList(),
                currentLanguageIndex(), new ChoiceListener() {
                    @Override
                    public void onSelect(int position) {
                        if (position == currentLanguageIndex()) return;
                        PreferenceStore.getInstance().putString("sp_language", languages.get(position).getLanguageCode());
                        CommonUtils.restartApp();
                    }
                });
    }

    /**
     * "Others" is the last row; the chosen label itself is stored.
     */
    public final void pickSubtitleLanguage() {
        List<String> options = Stream.of(languages).map(LanguageConfig::getFullName).toList();
        options.add(getString(R.string.others));
        int index = options.indexOf(binding.tvSubtitleLanguage.getText().toString());
        DialogHelper.showPickerDialogWithCancel(requireActivity(), true, options, index == -1 ? options.size() - 1 : index, new ChoiceListener() {
            @Override
            public void onSelect(int position) {
                PreferenceStore.getInstance().putString("flutter.spSubtitleLanguage", options.get(position));
                binding.tvSubtitleLanguage.setText(options.get(position));
            }
        });
    }

    /**
     * "Original" is the first row; the chosen label itself is stored.
     */
    public final void pickAudioLanguage() {
        List<String> options = Stream.of(languages).map(LanguageConfig::getFullName).toList();
        options.add(0, getString(R.string.original));
        DialogHelper.showPickerDialogWithCancel(requireActivity(), true, options, options.indexOf(binding.tvAudioLanguage.getText().toString()), new ChoiceListener() {
            @Override
            public void onSelect(int position) {
                PreferenceStore.getInstance().putString("flutter.spAudioLanguage", options.get(position));
                binding.tvAudioLanguage.setText(options.get(position));
            }
        });
    }

    /**
     * The IPv4 address of the active network; "" when there is none.
     */
    public final String deviceIp() {
        ConnectivityManager cm = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties properties = cm == null ? null : cm.getLinkProperties(cm.getActiveNetwork());
        if (properties != null) {
            for (LinkAddress address : properties.getLinkAddresses()) {
                if (address.getAddress() instanceof Inet4Address) return address.getAddress().getHostAddress();
            }
        }
        return "";
    }

    /**
     * The hardware address of the wired interface eth0; "" when the box has none.
     */
    public final String ethernetMac() {
        try {
            NetworkInterface eth = NetworkInterface.getByName("eth0");
            byte[] mac = eth == null ? null : eth.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder text = new StringBuilder();
            for (byte b : mac) {
                text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The name of the Wi-Fi network the box is on; "" when it is not on one.
     */
    public final String wifiName() {
        WifiManager wifi = (WifiManager) requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getConnectionInfo() == null || wifi.getConnectionInfo().getSSID() == null) return "";
        String ssid = wifi.getConnectionInfo().getSSID().replace("\"", "");
        // Android reports "<unknown ssid>" when the name is not known.
        return ssid.equals("<unknown ssid>") ? "" : ssid;
    }
}

package com.syvenor.ui.main;

import android.widget.TextView;

import com.syvenor.bean.LanguageConfig;
import com.syvenor.utils.DimenUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LanguageViewModel;

import app.binding.ActivitySetDefaultLanguageBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * First-run language picker, opened by HomeActivity while "sp_language" is empty. Each row is one
 * language; choosing it stores that language's tag (e.g. "fr-FR") in "sp_language", as the
 * settings dialog does, and returns RESULT_OK. The built-in language list gives the tags until the
 * CMS language config is loaded; then its names and tags are used.
 */
public class SetDefaultLanguageActivity extends BaseActivity<LanguageViewModel, ActivitySetDefaultLanguageBinding> {
    /** Language per row, keyed by the first two letters of its tag ("en", "ar", "es", "fr", "pt"). */
    public final Map<String, LanguageConfig> languages = new HashMap<>();

    @Override
    public ActivitySetDefaultLanguageBinding createViewBinding() {
        return ActivitySetDefaultLanguageBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<LanguageViewModel> getViewModelClass() {
        return LanguageViewModel.class;
    }

    @Override
    public void initListeners() {
        for (Object config : DimenUtils.getLanguageConfigs()) {
            LanguageConfig language = (LanguageConfig) config;
            languages.put(language.getLanguageCode().substring(0, 2), language);
        }
        binding.tvLangEn.setOnClickListener(v -> selectLanguage("en"));
        binding.tvLangAr.setOnClickListener(v -> selectLanguage("ar"));
        binding.tvLangEs.setOnClickListener(v -> selectLanguage("es"));
        binding.tvLangFr.setOnClickListener(v -> selectLanguage("fr"));
        binding.tvLangPt.setOnClickListener(v -> selectLanguage("pt"));
    }

    @Override
    public void initViews() {
        super.initViews();
        // Posted so the remote starts on the first row once it is laid out.
        binding.tvLangEn.post(() -> binding.tvLangEn.requestFocus());
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.loadLanguages();
        viewModel.languageLiveData.observe(this, this::showLanguageNames);
    }

    /**
     * Configs whose code matches no row are skipped; the language code is matched on its first two
     * letters, so "pt-BR" names the pt row.
     */
    public final void showLanguageNames(List<LanguageConfig> configs) {
        for (LanguageConfig config : configs) {
            TextView row = rowFor(config.getLanguageCode());
            if (row != null && config.getFullName() != null) {
                row.setText(config.getFullName());
                languages.put(config.getLanguageCode().substring(0, 2), config);
            }
        }
    }

    public final TextView rowFor(String code) {
        if (code == null || code.length() < 2) {
            return null;
        }
        switch (code.substring(0, 2)) {
            case "en":
                return binding.tvLangEn;
            case "ar":
                return binding.tvLangAr;
            case "es":
                return binding.tvLangEs;
            case "fr":
                return binding.tvLangFr;
            case "pt":
                return binding.tvLangPt;
            default:
                return null;
        }
    }

    public final void selectLanguage(String row) {
        LanguageConfig language = languages.get(row);
        PreferenceStore.getInstance().putString("sp_language", language != null ? language.getLanguageCode() : row);
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Track picker listing audio and subtitle choices. start packs titles, lists and starting indexes
 * into the Intent and stores the listener in a static field. initView reads them back and builds
 * one LanguageListAdapter per list, wiring key and click handlers to each. Each handler compares
 * the list's selected position with the starting index and reports a change through the listener
 * before closing the screen. The audio key handler consumes the press and closes only when
 * something changed. onDestroy clears the listener once the screen is finishing.
 */
package com.syvenor.mobile;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.syvenor.utils.CommonUtils;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.BaseViewModel;

import adapter.LanguageListAdapter;

import listener.OnTrackSelectedListener;

import databinding.ActivityAudioAndSubtitleBinding;

import java.util.ArrayList;
import java.util.List;

public class AudioAndSubtitleActivity extends BaseActivity<BaseViewModel, ActivityAudioAndSubtitleBinding> {
    /**
     * Static so start() can pass it without putting it in the Intent. Only one picker's callback
     * is held at a time, and onDestroy clears it when the picker finishes (not on a recreate).
     */
    public static OnTrackSelectedListener callback;
    /**
     * Extra keys shared by start and initView; both sides must use the same names or the extras
     * read back as null or 0.
     */
    public static String KEY_TITLE_AUDIO = "titleAudio";
    public static String KEY_TITLE_SUBTITLE = "titleSubtitle";
    public static String KEY_LIST_AUDIO = "listAudio";
    public static String KEY_LIST_SUBTITLE = "listSubtitle";
    public static String KEY_SELECT_INDEX_AUDIO = "selectIndexAudio";
    public static String KEY_SELECT_INDEX_SUBTITLE = "selectIndexSubtitle";
    public List<String> audioList;
    /**
     * Starting selections read from the Intent; the handlers compare the ListView's selected row
     * against them to decide whether the user picked something new.
     */
    public int audioIndex;
    public int subtitleIndex;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Both lists are cast to ArrayList because putStringArrayListExtra needs that type, so callers
     * must pass ArrayList instances or the cast throws ClassCastException. The listener is stored
     * before startActivity so it is in place when the new screen's handlers run.
     */
    public static void start(Activity activity, String titleAudio, String titleSubtitle, List<String> audioList,
                             List<String> subtitleList, int audioIndex, int subtitleIndex,
                             OnTrackSelectedListener trackSelectCallback) {
        Intent intent = new Intent(activity, AudioAndSubtitleActivity.class);
        intent.putExtra(KEY_TITLE_AUDIO, titleAudio);
        intent.putExtra(KEY_TITLE_SUBTITLE, titleSubtitle);
        intent.putStringArrayListExtra(KEY_LIST_AUDIO, (ArrayList<String>) audioList);
        intent.putStringArrayListExtra(KEY_LIST_SUBTITLE, (ArrayList<String>) subtitleList);
        intent.putExtra(KEY_SELECT_INDEX_AUDIO, audioIndex);
        intent.putExtra(KEY_SELECT_INDEX_SUBTITLE, subtitleIndex);
        callback = trackSelectCallback;
        activity.startActivity(intent);
    }

    /**
     * Acts only on a DPAD center key-down while the highlighted row differs from audioIndex.
     * Example: audioIndex 0 with row 2 highlighted calls onAudioSelected(2), marks row 2 in the
     * adapter and closes. Returning false in every other case lets the ListView handle the key, so
     * center on the current track leaves the screen open.
     */
    public final boolean onAudioKey(LanguageListAdapter adapter, View view, int keyCode, KeyEvent event) {
        if (audioIndex != binding.lvAudio.getSelectedItemPosition()
                && keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (callback != null) {
                callback.onAudioSelected(binding.lvAudio.getSelectedItemPosition());
            }
            adapter.setSelectedPosition(binding.lvAudio.getSelectedItemPosition());
            finish();
            return true;
        }
        return false;
    }

    /**
     * The change test reads the ListView's selected position, while the listener and adapter
     * receive the clicked position. The screen closes whether or not the test passes.
     */
    public final void onAudioItemClick(LanguageListAdapter adapter, AdapterView parent, View view, int position, long id) {
        if (audioIndex != binding.lvAudio.getSelectedItemPosition()) {
            if (callback != null) {
                callback.onAudioSelected(position);
            }
            adapter.setSelectedPosition(position);
        }
        finish();
    }

    /**
     * Unlike the audio handler, any DPAD center key-down is consumed and closes the screen. The
     * listener fires only when the highlighted row differs from subtitleIndex, and the adapter's
     * marked row is left as it was.
     */
    public final boolean onSubtitleKey(LanguageListAdapter adapter, View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (subtitleIndex != binding.lvSubtitle.getSelectedItemPosition()) {
                // Reads the static listener once, so the null check and the call see the same
                // reference.
                OnTrackSelectedListener trackSelectCallback = callback;
                if (trackSelectCallback != null) {
                    trackSelectCallback.onSubtitleSelected(binding.lvSubtitle.getSelectedItemPosition());
                }
            }
            finish();
            return true;
        }
        return false;
    }

    /**
     * Same flow as the audio click: the change test uses the selected position and the reported
     * index uses the clicked one, and the screen always closes.
     */
    public final void onSubtitleItemClick(LanguageListAdapter adapter, AdapterView parent, View view, int position, long id) {
        if (subtitleIndex != binding.lvSubtitle.getSelectedItemPosition()) {
            OnTrackSelectedListener trackSelectCallback = callback;
            if (trackSelectCallback != null) {
                trackSelectCallback.onSubtitleSelected(position);
            }
            adapter.setSelectedPosition(position);
        }
        finish();
    }

    @Override
    public Class getViewModelClass() {
        return BaseViewModel.class;
    }

    /**
     * Reads back every extra that start wrote; a missing index extra defaults to 0, which selects
     * the first row.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        String titleSubtitle = intent.getStringExtra(KEY_TITLE_SUBTITLE);
        ArrayList<String> subtitleList = intent.getStringArrayListExtra(KEY_LIST_SUBTITLE);
        audioList = intent.getStringArrayListExtra(KEY_LIST_AUDIO);
        audioIndex = intent.getIntExtra(KEY_SELECT_INDEX_AUDIO, 0);
        String titleAudio = intent.getStringExtra(KEY_TITLE_AUDIO);
        subtitleIndex = intent.getIntExtra(KEY_SELECT_INDEX_SUBTITLE, 0);
        binding.tvSubtitleTitle.setText(titleSubtitle);
        binding.tvAudioTitle.setText(titleAudio);
        binding.btnBack.setOnClickListener(view -> onBackClick(view));
        View audioLayout = binding.layoutAudio;
        List<String> list = audioList;
        // The audio section is only shown when there is more than one track to choose from
        audioLayout.setVisibility(list == null || list.isEmpty() || audioList.size() == 1 ? View.GONE : View.VISIBLE);
        List<String> audioTracks = audioList;
        // The audio list gets an adapter and handlers whenever it is non-empty, even with a single
        // track whose section is hidden above. The subtitle list below is set up without any
        // check.
        if (audioTracks != null && !audioTracks.isEmpty()) {
            LanguageListAdapter audioAdapter = new LanguageListAdapter(audioList, this, audioIndex);
            binding.lvAudio.setAdapter(audioAdapter);
            binding.lvAudio.setOnKeyListener((view, keyCode, event) -> onAudioKey(audioAdapter, view, keyCode, event));
            // Highlights the starting row, so DPAD navigation begins at the current track and the
            // handlers compare from there.
            binding.lvAudio.setSelection(audioIndex);
            binding.lvAudio.setOnItemClickListener((parent, view, position, id) ->
                    onAudioItemClick(audioAdapter, parent, view, position, id));
        }
        LanguageListAdapter subtitleAdapter = new LanguageListAdapter(subtitleList, this, subtitleIndex);
        binding.lvSubtitle.setAdapter(subtitleAdapter);
        binding.lvSubtitle.setOnKeyListener((view, keyCode, event) -> onSubtitleKey(subtitleAdapter, view, keyCode, event));
        // Same starting highlight for subtitles, which the subtitle handlers compare against
        // subtitleIndex.
        binding.lvSubtitle.setSelection(subtitleIndex);
        binding.lvSubtitle.setOnItemClickListener((parent, view, position, id) ->
                onSubtitleItemClick(subtitleAdapter, parent, view, position, id));
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        CommonUtils.applyWindowStyle(this, null);
    }

    @Override
    public ActivityAudioAndSubtitleBinding createViewBinding() {
        return ActivityAudioAndSubtitleBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void onDestroy() {
        // Drops the reference held by the static field once this screen is closed; a recreated
        // picker still needs it.
        if (isFinishing()) {
            callback = null;
        }
        super.onDestroy();
    }
}

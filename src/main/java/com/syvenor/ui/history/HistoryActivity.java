/*
 * Shows watch history as two tabs, series and movies, each backed by its own HistoryListFragment
 * told its kind through a "type" argument. Both fragments sit in one container, and switchType
 * shows one and hides the other whenever a tab gains focus or is clicked. The edit button flips a
 * shared editMode flag and passes it to both fragments, and the back key, plus the back button on
 * TV devices, leaves edit mode before it closes the screen. initListener uses the fragments
 * created in initView, so initView has to run first.
 */
package com.syvenor.ui.history;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import databinding.HistoryBinding;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.HistoryViewModel;
import listener.HistoryListener;
import fragment.HistoryListFragment;
import xyz.netfly.R;

public class HistoryActivity extends BaseActivity<HistoryViewModel, HistoryBinding> implements HistoryListener {
    public HistoryListFragment seriesFragment;
    public HistoryListFragment movieFragment;
    /**
     * Tracks which list is showing, so restoreFocus can put focus back on the matching tab.
     */
    public String currentType = "history_series";
    /**
     * Changed only by the edit button's click handler; the back paths call performClick instead of
     * setting it, which keeps the label and both fragments in step with it.
     */
    public boolean editMode = false;

    @Override
    public HistoryBinding createBinding() {
        return HistoryBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class getViewModelClass() {
        return HistoryViewModel.class;
    }

    @Override
    public void initListener() {
        super.initListener();
        seriesFragment.setListener(this);
        movieFragment.setListener(this);

        // Shows the edit button as focused by darkening its label and switching to the focused
        // icon, and reverts both when focus leaves.
        binding.editButton.setOnFocusChangeListener((view, b) -> {
            if (b) {
                binding.editLabel.setTextColor(ContextCompat.getColor(HistoryActivity.this, R.color.black));
                binding.editIcon.setImageResource(R.mipmap.btn_edit_focus);
            } else {
                binding.editLabel.setTextColor(ContextCompat.getColor(HistoryActivity.this, R.color.black_9));
                binding.editIcon.setImageResource(R.mipmap.btn_edit);
            }
        });

        // Toggles edit mode and applies it to both lists at once, so the hidden list is already in
        // the same mode when its tab is chosen. For example, false becomes true, the label shows
        // the done text and both fragments enter edit mode.
        binding.editButton.setOnClickListener(view -> {
            editMode = !editMode;
            binding.editLabel.setText(editMode ? R.string.done : R.string.edit);
            seriesFragment.setEditMode(editMode);
            movieFragment.setEditMode(editMode);
        });

        // Gaining focus alone calls switchType, so moving focus onto this tab already swaps the
        // visible list without a click.
        binding.seriesTab.setOnFocusChangeListener((view, b) -> {
            if (b) {
                binding.seriesTab.setTextColor(ContextCompat.getColor(HistoryActivity.this, R.color.white));
                binding.seriesTab.setTypeface(null, Typeface.BOLD);
                switchType("history_series");
            } else {
                binding.seriesTab.setTextColor(ContextCompat.getColor(HistoryActivity.this, R.color.black_9));
                binding.seriesTab.setTypeface(null, Typeface.NORMAL);
            }
        });
        // On TV devices a click also styles this tab as selected and the movie tab as unselected,
        // since a click there may not come with a focus change that would restyle them.
        binding.seriesTab.setOnClickListener(view -> {
            switchType("history_series");
            if (DeviceTypeDetector.getInstance().isTv) {
                binding.seriesTab.setTextColor(ContextCompat.getColor(HistoryActivity.this, R.color.white));
                binding.seriesTab.setTypeface(null, Typeface.BOLD);
                binding.movieTab.setTextColor(ContextCompat.getColor(HistoryActivity.this, R.color.black_9));
                binding.movieTab.setTypeface(null, Typeface.NORMAL);
            }
        });


        binding.movieTab.setOnFocusChangeListener((view, b) -> {
            if (b) {
                binding.movieTab.setTextColor(ContextCompat.getColor(HistoryActivity.this, R.color.white));
                binding.movieTab.setTypeface(null, Typeface.BOLD);
                switchType("history_movie");
            } else {
                binding.movieTab.setTextColor(ContextCompat.getColor(HistoryActivity.this, R.color.black_9));
                binding.movieTab.setTypeface(null, Typeface.NORMAL);
            }
        });
        // Right on the movie tab jumps focus to the edit button. Only ACTION_DOWN is consumed; the
        // matching ACTION_UP returns false and goes on to default handling.
        binding.movieTab.setOnKeyListener((view, keyCode, event) -> {
            if (CommonUtils.isRightKey(keyCode)) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.editButton.requestFocus();
                    return true;
                }
            }
            return false;
        });
        binding.movieTab.setOnClickListener(view -> {
            switchType("history_movie");
            if (DeviceTypeDetector.getInstance().isTv) {
                binding.movieTab.setTextColor(ContextCompat.getColor(HistoryActivity.this, R.color.white));
                binding.movieTab.setTypeface(null, Typeface.BOLD);
                binding.seriesTab.setTextColor(ContextCompat.getColor(HistoryActivity.this, R.color.black_9));
                binding.seriesTab.setTypeface(null, Typeface.NORMAL);
            }
        });

    }


    /**
     * currentType is set first, even for a string neither case matches. Such a string still
     * reaches fragmentTransaction.commitAllowingStateLoss() with nothing added to the transaction.
     */
    public final void switchType(String type) {
        currentType = type;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            // Showing one fragment and hiding the other in the same transaction leaves exactly one
            // list visible in the shared container.
            case "history_movie" -> {
                fragmentTransaction.show(movieFragment);
                fragmentTransaction.hide(seriesFragment);
            }
            case "history_series" -> {
                fragmentTransaction.show(seriesFragment);
                fragmentTransaction.hide(movieFragment);
            }
        }
        // Unlike commit(), this does not throw if the activity's state is already saved, at the
        // cost that the change can be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initView() {
        // Each fragment gets its kind as the "type" argument and is added under the same string as
        // its tag.
        seriesFragment = new HistoryListFragment();
        Bundle seriesArgs = new Bundle();
        seriesArgs.putString("type", "history_series");
        seriesFragment.setArguments(seriesArgs);
        movieFragment = new HistoryListFragment();
        Bundle movieArgs = new Bundle();
        movieArgs.putString("type", "history_movie");
        movieFragment.setArguments(movieArgs);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(binding.fragmentContainer.getId(), seriesFragment, "history_series");
        fragmentTransaction.add(binding.fragmentContainer.getId(), movieFragment, "history_movie");
        // Only series is hidden here, so movies show first. The posted requestFocus then focuses
        // the series tab, whose focus listener calls switchType("history_series"), and series ends
        // up visible.
        fragmentTransaction.hide(seriesFragment);
        fragmentTransaction.commitAllowingStateLoss();
        binding.seriesTab.post(() -> {
            binding.seriesTab.requestFocus();
        });

        // TV-only setup: the on-screen back button mirrors onKeyDown by leaving edit mode first,
        // and the edit button starts out styled as focused on a white rounded background.
        if (DeviceTypeDetector.getInstance().isTv) {
            CommonUtils.applyFocusEffect(binding.movieTab);
            CommonUtils.applyFocusEffect(binding.seriesTab);
            binding.backButton.setVisibility(View.VISIBLE);
            binding.backButton.setOnClickListener(view -> {
                if (editMode) {
                    binding.editButton.performClick();
                } else {
                    finish();
                }
            });
            binding.editLabel.setTextColor(ContextCompat.getColor(HistoryActivity.this, R.color.black));
            binding.editIcon.setImageResource(R.mipmap.btn_edit_focus);
            binding.editButton.setBackgroundResource(R.drawable.shape_radius_white_50_full);
        }
    }

    /**
     * HistoryListener callbacks that this screen accepts but does not act on.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onCountChanged(int count) {

    }

    /**
     * Puts focus back on the tab for the list being shown; a currentType matching neither case
     * focuses nothing.
     */
    @Override
    public void restoreFocus() {
        switch (currentType) {
            case "history_movie" -> binding.movieTab.requestFocus();
            case "history_series" -> binding.seriesTab.requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first leaves edit mode through the edit button's click handler, and only a
        // press outside edit mode closes the screen; either way the event is consumed. Other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (editMode) {
                    binding.editButton.performClick();
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

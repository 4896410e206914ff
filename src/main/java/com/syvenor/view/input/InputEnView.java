/*
 * Custom view showing a six-column grid of the 26 letters and 10 digits, with space, delete,
 * search and system-input buttons and an EditText preview. initView inflates the layout and builds
 * the grid adapter, then calls setupListeners, which needs that adapter, and then fills the grid.
 * Every text change of the preview is forwarded as onQueryChanged, and searching submits through
 * onQuerySubmitted. D-pad keys at the grid's left or right column, or on the side buttons, hand
 * focus out through onInputFocused or onKeyDownToList. The listener is set after construction with
 * setOnInputListener, and each use checks it for null.
 */
package com.syvenor.view.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listener.ItemEventListener;

import com.syvenor.library_view.tvrecyclerview.TvRecyclerView;
import com.syvenor.library_view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.GridSpacingDecoration;

import keyboard.CharacterAdapter;

import app.input.InputListener;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import xyz.netfly.R;

public class InputEnView extends FrameLayout {
    public TvRecyclerView gridView;
    public EditText inputPreview;
    public TextView systemInputButton;
    public FrameLayout deleteLayout;
    public FrameLayout spaceLayout;
    public FrameLayout searchLayout;
    public CharacterAdapter adapter;
    /**
     * Null until setOnInputListener is called; every callback here checks it before use.
     */
    public InputListener inputListener;
    /**
     * Thirty-six uppercase entries, filled in initView and handed to the adapter by
     * updateCharacterGrid.
     */
    public List<String> characters;

    public InputEnView(Context context) {
        super(context);
        initView(null);
    }

    public InputEnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public final void toggleInputMethod(View v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Losing focus turns focusability off again, so D-pad moves skip the preview until
        // onPreviewClick or onSystemInputClick turn it back on.
        if (hasFocus) {
            // 输入框获得焦点时显示软键盘
            if (imm != null) {
                imm.showSoftInput(inputPreview, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            // 输入框失去焦点时隐藏输入法
            inputPreview.setFocusable(false); // 隐藏光标
            inputPreview.setFocusableInTouchMode(false); // 隐藏光标

            if (imm != null) {
                imm.hideSoftInputFromWindow(inputPreview.getWindowToken(), 0);
            }
        }
    }
    
    public final boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; unlike onSearchClick, this path also submits an
        // empty query, and other actions return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 处理搜索事件
            if (inputListener != null) {
                inputListener.onQuerySubmitted(inputPreview.getText().toString());
            }
            return true;
        }

        return false;
    }

    public final void setupListeners() {
        // Callbacks work on grid positions: with 6 columns, position % 6 is the column and
        // position / 6 the row, e.g. "M" at 12 is row 2, column 0.
        adapter.setOnItemEventListener(new ItemEventListener() {
            @Override
            public void onItemSelected(View itemView, int position) {
                ItemEventListener.super.onItemSelected(itemView, position);
            }

            @Override
            public void onItemUnselected(View itemView, int position) {
                ItemEventListener.super.onItemUnselected(itemView, position);
            }

            @Override
            public void onItemClick(View itemView, int position) {
                if (position != RecyclerView.NO_POSITION) { // 确保position有效
                    // 获取点击的数据
                    String clickedData = adapter.getItem(position);
                    InputEnView.this.inputPreview.append(clickedData);
                }
            }

            @Override
            public boolean onItemKey(View itemView, int keyCode, KeyEvent event, int position) {
                // Up on the first row (positions 0 to 5) is swallowed while the preview is not
                // focusable, so focus stays in the grid.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN && position < 6 && !inputPreview.isFocusable()) {
                    return true;
                }

                if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The left column (positions 0, 6, ... 30) hands focus out through
                    // onInputFocused with the view at that position, which findViewByPosition
                    // returns as null if it is not laid out.
                    if (position % 6 == 0 && InputEnView.this.inputListener != null) {
                        var viewHolder = Objects.requireNonNull(gridView.getLayoutManager()).findViewByPosition(position);
                        InputEnView.this.inputListener.onInputFocused(viewHolder);
                        return true;
                    }
                }
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The right column (positions 5, 11, ... 35) lets onKeyDownToList decide
                    // whether the key is consumed.
                    if (position % 6 == 5 && InputEnView.this.inputListener != null) {
                        return InputEnView.this.inputListener.onKeyDownToList(itemView);
                    }
                }
                return false;
            }
        });

        searchLayout.setOnClickListener(this::onSearchClick);
        spaceLayout.setOnClickListener(this::onSpaceClick);
        deleteLayout.setOnClickListener(this::onDeleteClick);

        // onKey
        deleteLayout.setOnKeyListener(this::handleDeleteKey);
        // Only delete, search and the system-input button get key handlers; space keeps default
        // key handling.
        searchLayout.setOnKeyListener(this::handleSearchKey);

        inputPreview.setOnClickListener(this::onPreviewClick);
        systemInputButton.setOnClickListener(this::onSystemInputClick);
        systemInputButton.setOnKeyListener(this::handleSystemInputKey);
        inputPreview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for every change, including grid appends, space, delete and setText, so
                // the listener always receives the full current text.
                if (inputListener != null) {
                    inputListener.onQueryChanged(s.toString());
                }
            }
        });
        // 设置输入框焦点变化时显示或隐藏输入法
        inputPreview.setOnFocusChangeListener(this::toggleInputMethod);
        // 设置输入框的软键盘搜索按钮被点击时的监听器
        inputPreview.setOnEditorActionListener(this::handleEditorAction);
    }

    /**
     * 更新英文字符网格
     */
    public final void updateCharacterGrid() {
        // The adapter gets the whole list and rebinds every item.
        adapter.setData(characters);
        adapter.notifyDataSetChanged();
    }

    /**
     * 将焦点移到字符网格的第一个按键
     */
    public void requestGridFocus() {
        // Posted so it runs after the pending layout pass; before that, findViewByPosition(0) can
        // return null and focusFirstItem would do nothing.
        gridView.post(this::focusFirstItem);
    }

    public final void initView(AttributeSet attrs) {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        View.inflate(getContext(), R.layout.tv_input_view, this);

        // 获取EditText控件
        inputPreview = findViewById(R.id.input_preview);

        // 获取布局中的控件
        gridView = findViewById(R.id.input_grid);
        final ImageView spaceImageView = findViewById(R.id.btn_space);
        final ImageView deleteImageView = findViewById(R.id.btn_delete);
        final ImageView searchImageView = findViewById(R.id.btn_search);
        spaceLayout = findViewById(R.id.layout_space);
        deleteLayout = findViewById(R.id.layout_delete);
        searchLayout = findViewById(R.id.layout_search);
        systemInputButton = findViewById(R.id.bt_input_system);

        searchImageView.setBackgroundResource(R.mipmap.search);
        spaceImageView.setBackgroundResource(R.mipmap.input_space);
        deleteImageView.setBackgroundResource(R.mipmap.input_delete);
        deleteLayout.setBackgroundResource(R.drawable.input_button_gray_bg);
        spaceLayout.setBackgroundResource(R.drawable.input_button_gray_bg);
        searchLayout.setBackgroundResource(R.drawable.input_button_gray_bg);
        systemInputButton.setBackgroundResource(R.drawable.input_button_gray_bg);


        // With animations off, rebinding the whole grid in updateCharacterGrid does not animate
        // items.
        gridView.setItemAnimator(null);

        characters = getEnglishCharacters();
        // Uppercasing leaves these letters and digits unchanged, and collect yields a new list.
        characters = Stream.of(characters).map(String::toUpperCase).collect(Collectors.toList());

        // 初始化字符网格（TvRecyclerView）
        V7GridLayoutManager gridLayoutManager = new V7GridLayoutManager(getContext(), 6);
        GridSpacingDecoration decoration = new GridSpacingDecoration(6, AppUtils.dpToPx(20.0F), true);
        gridView.addItemDecoration(decoration);
        gridView.setLayoutManager(gridLayoutManager);
        adapter = new CharacterAdapter(getContext());
        gridView.setAdapter(adapter);
        gridView.setSelectedItemAtCentered(true);

        if (DeviceTypeDetector.getInstance().isTablet) {
            // 平板禁止这些按钮获得焦点
            CommonUtils.disableFocus(spaceLayout);
            CommonUtils.disableFocus(deleteLayout);
            CommonUtils.disableFocus(systemInputButton);
            CommonUtils.disableFocus(searchLayout);
        }

        // setupListeners must follow the adapter creation above, since its first call registers on
        // the adapter.
        setupListeners();
        updateCharacterGrid();
    }

    public final void focusFirstItem() {
        // Does nothing when item 0 is not laid out yet, which is why requestGridFocus posts this
        // call.
        var firstItem = Objects.requireNonNull(gridView.getLayoutManager()).findViewByPosition(0);
        if (firstItem != null) {
            firstItem.requestFocus();
        }
    }

    private List<String> getEnglishCharacters() {
        return Arrays.asList(
                "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
                "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
                "U", "V", "W", "X", "Y", "Z", "0", "1", "2", "3",
                "4", "5", "6", "7", "8", "9"
        );
    }

    // 定义事件处理方法
    public final void onSearchClick(View view) {
        // Nothing happens without a listener, and empty text is not submitted from this button.
        if (inputListener != null) {
            String searchText = inputPreview.getText().toString();
            // 将搜索文本传递给接口的方法
            if (!searchText.isEmpty()) {
                inputListener.onQuerySubmitted(searchText);
            }
        }
    }

    public void setOnInputListener(InputListener listener) {
        this.inputListener = listener;
    }


    /**
     * Appending fires afterTextChanged, so the listener gets the text with the trailing space.
     */
    public final void onSpaceClick(View view) {
        // 在输入框中添加空格字符
        inputPreview.append(" ");
    }

    public final void onDeleteClick(View view) {
        // 删除输入框中最后一个字符
        String currentText = inputPreview.getText().toString();
        if (!currentText.isEmpty()) {
            // Drops only the last character, e.g. "CAT" becomes "CA"; the new text also reaches
            // onQueryChanged.
            inputPreview.setText(currentText.substring(0, currentText.length() - 1));
        }
    }

    public final boolean handleDeleteKey(View view, int keyCode, KeyEvent event) {
        // A key that CommonUtils.isBackKey accepts, on key down, hands focus out through
        // onInputFocused; without a listener the key is not consumed.
        if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (inputListener != null) {
                inputListener.onInputFocused(view);
                return true;
            }
        }
        return false;
    }

    public final boolean handleSearchKey(View view, int keyCode, KeyEvent event) {
        // Whether the forward key is consumed is left to onKeyDownToList; without a listener it is
        // not consumed.
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (inputListener != null) {
                return inputListener.onKeyDownToList(view);
            }
        }
        return false;
    }

    public final void onPreviewClick(View view) {
        // Making the preview focusable and requesting focus fires toggleInputMethod, which shows
        // the soft keyboard.
        inputPreview.setFocusable(true);
        inputPreview.setFocusableInTouchMode(true);
        inputPreview.requestFocus();
    }

    public final void onSystemInputClick(View view) {
        // Same steps as onPreviewClick, so this button also opens the soft keyboard on the
        // preview.
        inputPreview.setFocusable(true);
        inputPreview.setFocusableInTouchMode(true);
        inputPreview.requestFocus();
    }

    public final boolean handleSystemInputKey(View view, int keyCode, KeyEvent event) {
        // Down is always consumed, so focus cannot leave this button downward.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (CommonUtils.isBackKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (inputListener != null) {
                inputListener.onInputFocused(view);
                return true;
            }
        }

        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (inputListener != null) {
                return inputListener.onKeyDownToList(view);
            }
        }
        return false;
    }

    /**
     * Reads the current preview text, which may be empty.
     */
    public String getInputText() {
        // 获取当前输入框的文本
        return inputPreview.getText().toString();
    }
}

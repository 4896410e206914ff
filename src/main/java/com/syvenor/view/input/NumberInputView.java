/*
 * Provides the same numeric keypad inside a FrameLayout: digit and delete keys, whether tapped or
 * driven by hardware keys, edit inputBuffer and report its full text to a NumberInputListener.
 * init inflates the layout, optionally styles the eleven keys and then binds listeners. Every key
 * forwards key events to handleKeyEvent, which decides by key code alone. requestOneFocus lets a
 * caller put focus on the keypad, since a view's key listener only receives events while that view
 * has focus.
 */
package com.syvenor.view.input;

import databinding.NumberInputBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.AppConfig2;

import callback.NumberInputListener;

public class NumberInputView extends FrameLayout {
    /**
     * Assigned in init before bindListeners runs; every handler reads the keys through it.
     */
    public NumberInputBinding binding;
    /**
     * Optional; both edit methods check it for null before calling it.
     */
    public NumberInputListener listener;
    /**
     * Digits typed so far; its whole content is what the listener receives after each change.
     */
    public final StringBuilder inputBuffer = new StringBuilder();

    public NumberInputView(Context context) {
        super(context);
        init(null);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        // attachToRoot is false, so the root is added explicitly by addView as a child of this
        // FrameLayout.
        binding = NumberInputBinding.inflate(LayoutInflater.from(getContext()), this, false);
        addView(binding.getRoot());

        // The style flag is read once, when the view is built.
        if (AppConfig2.getInstance().customViewStyle) {
            CommonUtils.applyCustomStyle(new View[]{
                    binding.number0,
                    binding.number1,
                    binding.number2,
                    binding.number3,
                    binding.number4,
                    binding.number5,
                    binding.number6,
                    binding.number7,
                    binding.number8,
                    binding.number9,
                    binding.delete
            });
        }

        // Bound after inflation because each listener dereferences binding.
        bindListeners();
    }

    public final void appendInput(String value) {
        // The length is checked before the append, so lengths 0 to 6 accept one more digit and the
        // buffer tops out at 7; further presses are dropped silently, with no callback.
        if (inputBuffer.length() > 6) return;

        inputBuffer.append(value);
        if (listener != null) {
            listener.onInput(inputBuffer.toString());
        }
    }

    public final void deleteInput() {
        // Deleting from an empty buffer changes nothing but still calls the listener with "".
        int length = inputBuffer.length();
        if (length > 0) {
            inputBuffer.deleteCharAt(length - 1);
        }
        if (listener != null) {
            listener.onInput(inputBuffer.toString());
        }
    }

    public final void bindListeners() {
        // A tap appends that key's digit, so buffer "40" plus a tap on 7 becomes "407", and "407"
        // is reported.
        binding.number0.setOnClickListener(v -> appendInput("0"));
        binding.number1.setOnClickListener(v -> appendInput("1"));
        binding.number2.setOnClickListener(v -> appendInput("2"));
        binding.number3.setOnClickListener(v -> appendInput("3"));
        binding.number4.setOnClickListener(v -> appendInput("4"));
        binding.number5.setOnClickListener(v -> appendInput("5"));
        binding.number6.setOnClickListener(v -> appendInput("6"));
        binding.number7.setOnClickListener(v -> appendInput("7"));
        binding.number8.setOnClickListener(v -> appendInput("8"));
        binding.number9.setOnClickListener(v -> appendInput("9"));
        binding.delete.setOnClickListener(v -> deleteInput());

        // Each wrapper ignores its View and delegates, so every focused key reacts identically to
        // the same hardware key.
        binding.number0.setOnKeyListener((v,a,e)-> onZeroKey(v,a,e));
        binding.number1.setOnKeyListener(this::onOneKey);
        binding.number2.setOnKeyListener(this::onTwoKey);
        binding.number3.setOnKeyListener(this::onThreeKey);
        binding.number4.setOnKeyListener(this::onFourKey);
        binding.number5.setOnKeyListener(this::onFiveKey);
        binding.number6.setOnKeyListener(this::onSixKey);
        binding.number7.setOnKeyListener(this::onSevenKey);
        binding.number8.setOnKeyListener(this::onEightKey);
        binding.number9.setOnKeyListener(this::onNineKey);
        binding.delete.setOnKeyListener(this::onDeleteKey);
    }

    private boolean onZeroKey(View v, int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    private boolean onOneKey(View v, int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    private boolean onTwoKey(View v, int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    private boolean onThreeKey(View v, int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    private boolean onFourKey(View v, int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    private boolean onFiveKey(View v, int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    private boolean onSixKey(View v, int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    private boolean onSevenKey(View v, int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    private boolean onEightKey(View v, int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    private boolean onNineKey(View v, int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    private boolean onDeleteKey(View v, int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event);
    }

    // Hardware number keys type the digit and move focus to the matching on-screen key
    public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so a release adds nothing; each auto-repeat ACTION_DOWN
        // adds another digit.
        if (keyCode == KeyEvent.KEYCODE_1 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendInput("1");
            binding.number1.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_2 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendInput("2");
            binding.number2.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_3 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendInput("3");
            binding.number3.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_4 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendInput("4");
            binding.number4.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_5 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendInput("5");
            binding.number5.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_6 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendInput("6");
            binding.number6.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_7 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendInput("7");
            binding.number7.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_8 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendInput("8");
            binding.number8.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_9 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendInput("9");
            binding.number9.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendInput("0");
            binding.number0.requestFocus();
        }
        // Hardware delete runs the same deleteInput as a tap, then moves focus to the delete key.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            deleteInput();
            binding.delete.requestFocus();
        }
        // The event is never reported as consumed, so default handling continues after the digit
        // is typed.
        return false;
    }

    /**
     * Resets the buffer to str without the cap of appendInput and without a callback; a null str
     * is appended by StringBuilder as the text "null".
     */
    public void setInputString(String str) {
        inputBuffer.setLength(0);
        inputBuffer.append(str);
    }

    /**
     * Replaces any earlier listener; null turns callbacks off.
     */
    public void setOnNumberInputListener(NumberInputListener listener) {
        this.listener = listener;
    }

    /**
     * Key 1 serves as the starting focus; from there each hardware digit moves focus to its own
     * key.
     */
    public void requestOneFocus() {
        binding.number1.requestFocus();
    }
}

/*
 * Builds an on-screen numeric keypad of ten digit keys and a delete key inside a ConstraintLayout,
 * and keeps the typed digits in inputBuffer. Taps and hardware key presses both end in appendInput
 * or deleteInput, which change the buffer and then send its whole text to the registered
 * NumberInputListener. Every key gets the same key handling, so whichever key holds focus, a
 * hardware digit or delete key has the same effect. The buffer is the only shared state, and
 * setInputString replaces it without notifying the listener.
 */
package com.syvenor.view.input;

import databinding.NumberInput33Binding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.AppConfig2;

import callback.NumberInputListener;

public class NumberInput33View extends ConstraintLayout {
    /**
     * Assigned in init, and every other method reaches the keys through it, so no handler may run
     * before the constructor's call to init has finished.
     */
    public NumberInput33Binding binding;
    /**
     * May stay null; appendInput and deleteInput check it before each callback.
     */
    public NumberInputListener listener;
    /**
     * Holds the digits typed so far; the listener always receives the full content of this buffer,
     * never a single digit.
     */
    public final StringBuilder inputBuffer = new StringBuilder();

    public NumberInput33View(Context context) {
        super(context);
        init(null);
    }

    public NumberInput33View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflated with attachToRoot false and then passed to addView, so the layout root becomes
        // a child of this view.
        binding = NumberInput33Binding.inflate(LayoutInflater.from(getContext()), this, false);
        addView(binding.getRoot());

        // The style flag is read once, at construction, so changing it later does not restyle a
        // keypad that already exists.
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

        // The layout root copies this view's enabled state as it is during construction, and
        // refreshDrawableState makes state-dependent backgrounds redraw; later setEnabled calls on
        // this view are not copied down.
        binding.getRoot().setEnabled(this.isEnabled());
        binding.getRoot().refreshDrawableState();
        // Each digit key is forced enabled and refreshed so its drawable shows the enabled look;
        // the delete key keeps its inflated state.
        binding.number0.setEnabled(true);
        binding.number0.refreshDrawableState();
        binding.number1.setEnabled(true);
        binding.number1.refreshDrawableState();
        binding.number2.setEnabled(true);
        binding.number2.refreshDrawableState();
        binding.number3.setEnabled(true);
        binding.number3.refreshDrawableState();
        binding.number4.setEnabled(true);
        binding.number4.refreshDrawableState();
        binding.number5.setEnabled(true);
        binding.number5.refreshDrawableState();
        binding.number6.setEnabled(true);
        binding.number6.refreshDrawableState();
        binding.number7.setEnabled(true);
        binding.number7.refreshDrawableState();
        binding.number8.setEnabled(true);
        binding.number8.refreshDrawableState();
        binding.number9.setEnabled(true);
        binding.number9.refreshDrawableState();

        // Listeners are bound last, after binding is assigned, because every handler reads
        // binding.
        bindListeners();
    }

    public final void appendInput(String value) {
        // The check runs on the length before appending, so a buffer of 6 still accepts a digit
        // and grows to 7; only from 7 on are presses ignored. A rejected press does not notify the
        // listener.
        if (inputBuffer.length() > 6) return;

        inputBuffer.append(value);
        if (listener != null) {
            listener.onInput(inputBuffer.toString());
        }
    }

    public final void deleteInput() {
        // On an empty buffer nothing is removed, but the listener is still called, with an empty
        // string.
        int length = inputBuffer.length();
        if (length > 0) {
            inputBuffer.deleteCharAt(length - 1);
        }
        if (listener != null) {
            listener.onInput(inputBuffer.toString());
        }
    }

    public final void bindListeners() {
        // Each digit key appends its own digit: a tap on key 5 with buffer "12" makes it "125" and
        // sends "125" to the listener.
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

        // All eleven keys forward to handleKeyEvent through thin wrappers that drop the View
        // argument, so the outcome depends only on the key code and action, not on which key had
        // focus.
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
        // Only ACTION_DOWN is acted on, so one press and release types one digit; auto-repeat
        // arrives as further ACTION_DOWN events, and each of those adds another digit.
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
        // KEYCODE_DEL removes the last digit exactly as a tap on the delete key does, including
        // the callback on an empty buffer.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            deleteInput();
            binding.delete.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the platform's default key handling
        // still runs after the digit has been typed.
        return false;
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnNumberInputListener(NumberInputListener listener) {
        this.listener = listener;
    }

    /**
     * Overwrites the buffer with str, bypassing the length cap of appendInput and without calling
     * the listener; later taps continue from this text, so after "123456" one more digit is still
     * accepted.
     */
    public void setInputString(String str) {
        inputBuffer.setLength(0);
        inputBuffer.append(str);
    }
}

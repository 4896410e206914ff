/*
 * Shows up to six characters, one per cell of the inflated layout, and tells a
 * PasswordInputListener when a full six-character string is shown. Callers push the whole current
 * input through setInputString; getInputString reads it back from the cells, and clear empties
 * them.
 */
package com.syvenor.view.input;

import databinding.PasswordBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import callback.PasswordInputListener;

public class PasswordView extends FrameLayout {

    public PasswordBinding binding;
    public PasswordInputListener listener;

    public PasswordView(Context context) {
        super(context);
        init(null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        binding = PasswordBinding.inflate(LayoutInflater.from(getContext()), this, false);
        addView(binding.getRoot());

        afterInflate();
    }

    public final void afterInflate() {
    }

    /**
     * Empties all six cells without calling the listener.
     */
    public void clear() {
        binding.digit1.setText("");
        binding.digit2.setText("");
        binding.digit3.setText("");
        binding.digit4.setText("");
        binding.digit5.setText("");
        binding.digit6.setText("");
    }

    public void setInputString(String str, boolean encoded) {
        // Cell n shows the n-th character, or an asterisk when encoded, or stays empty when str is
        // shorter than n; characters after the sixth are not shown. For "123" with encoded false
        // the cells read 1, 2, 3 and three blanks. str must not be null, since isEmpty and length
        // are called on it.
        binding.digit1.setText(str.isEmpty() ? "" : encoded ? "*" : str.substring(0, 1));
        binding.digit2.setText(str.length() < 2 ? "" : encoded ? "*" : str.substring(1, 2));
        binding.digit3.setText(str.length() < 3 ? "" : encoded ? "*" : str.substring(2, 3));
        binding.digit4.setText(str.length() < 4 ? "" : encoded ? "*" : str.substring(3, 4));
        binding.digit5.setText(str.length() < 5 ? "" : encoded ? "*" : str.substring(4, 5));
        binding.digit6.setText(str.length() < 6 ? "" : encoded ? "*" : str.substring(5, 6));

        // Completion fires only for a length of exactly 6, once on every such call; a 7-character
        // string fills the cells but fires nothing.
        if (str.length() == 6 && listener != null) {
            listener.onInputComplete(str);
        }
    }

    public void setInputString(String str) {
        setInputString(str, false);
    }

    public void setOnPasswordInputListener(PasswordInputListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the string from the non-empty cells, so after an encoded set it returns asterisks,
     * such as "***", not the digits.
     */
    public String getInputString() {
        StringBuilder builder = new StringBuilder();
        if (!binding.digit1.getText().toString().isEmpty()) builder.append(binding.digit1.getText().toString());
        if (!binding.digit2.getText().toString().isEmpty()) builder.append(binding.digit2.getText().toString());
        if (!binding.digit3.getText().toString().isEmpty()) builder.append(binding.digit3.getText().toString());
        if (!binding.digit4.getText().toString().isEmpty()) builder.append(binding.digit4.getText().toString());
        if (!binding.digit5.getText().toString().isEmpty()) builder.append(binding.digit5.getText().toString());
        if (!binding.digit6.getText().toString().isEmpty()) builder.append(binding.digit6.getText().toString());
        return builder.toString();
    }


}

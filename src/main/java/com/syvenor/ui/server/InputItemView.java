package com.syvenor.ui.server;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import xyz.netfly.R;

/**
 * One field of the add-share form: a label ("Server *" when required) over a text box with a
 * hint.
 */
public class InputItemView extends LinearLayout {
    public final TextView label;
    public final EditText input;

    public InputItemView(Context context) {
        this(context, null);
    }

    public InputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setTextColor(context.getResources().getColor(R.color.white));
        input = new EditText(context);
        input.setSingleLine(true);
        input.setTextColor(context.getResources().getColor(R.color.white));
        addView(label);
        addView(input);
    }

    /**
     * text is the value the box starts with; password hides what is typed.
     */
    public void setupWithText(String title, boolean required, String hint, String text, boolean password) {
        label.setText(required ? title + " *" : title);
        input.setHint(hint);
        input.setText(text);
        input.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
    }

    public void setup(String title, boolean required, String hint) {
        setupWithText(title, required, hint, "", false);
    }

    public String getInputText() {
        return input.getText().toString().trim();
    }

    public void requestInputFocus() {
        input.requestFocus();
    }
}

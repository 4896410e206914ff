package listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key on an item inside a tag row; true consumes the key.
 */
public interface TagKeyListener {
    boolean onKey(View view, int keyCode, KeyEvent event, int rowPosition, int itemPosition);
}

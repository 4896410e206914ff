/*
 * Builds a StringJoiner from a delimiter, prefix and suffix.
 */
package app.text.joiner;

import java.util.StringJoiner;

public abstract class JoinerFactory {

    public static StringJoiner create(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        return new StringJoiner(delimiter, prefix, suffix);
    }
}

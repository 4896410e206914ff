/*
 * Event wrapping a single string in a public field.
 */
package model;

public class TextEvent {
    public String text;

    public TextEvent(String str) {
        this.text = str;
    }
}

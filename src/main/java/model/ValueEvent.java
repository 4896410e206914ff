/*
 * Event wrapping a single string value in a public field.
 */
package model;

public class ValueEvent {
    public String value;

    public ValueEvent(String str) {
        this.value = str;
    }
}

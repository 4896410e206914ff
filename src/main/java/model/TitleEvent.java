/*
 * Event wrapping a title string; CloudPage receives it sticky and passes the title to its title
 * view.
 */
package model;

public class TitleEvent {
    public String title;

    public TitleEvent(String str) {
        this.title = str;
    }
}

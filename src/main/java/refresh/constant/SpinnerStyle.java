package refresh.constant;

/**
 * How a refresh header or footer is shown while the layout is pulled.
 */
public class SpinnerStyle {
    // The content moves with the component, which slides in beside it.
    public static final SpinnerStyle Translate = new SpinnerStyle(true);
    // The component slides in over the content, which stays where it is.
    public static final SpinnerStyle FixedFront = new SpinnerStyle(false);

    // Whether the content is moved by the pull offset.
    public final boolean translateContent;

    protected SpinnerStyle(boolean translateContent) {
        this.translateContent = translateContent;
    }
}

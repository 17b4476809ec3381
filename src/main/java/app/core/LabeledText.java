/*
 * Holds a title, a subtitle and a caption as final strings that are set once in the constructor.
 */
package app.core;

public class LabeledText {
    public final String caption;
    public final String subtitle;
    public final String title;

    public LabeledText(String title, String subtitle, String caption, float floatValue) {
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
    }
}

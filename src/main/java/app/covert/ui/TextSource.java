/*
 * Supplies text, and takes a callback that receives text as a String.
 */
package app.covert.ui;

public interface TextSource {

    void setCallback(Callback2 callback);

    String getText();

    interface Callback2 {
        void accept(String text);
    }
}

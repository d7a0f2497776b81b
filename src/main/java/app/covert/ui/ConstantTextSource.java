/*
 * Returns a text fixed when the object is built; setCallback ignores its callback because the
 * final field never changes.
 */
package app.covert.ui;

public final class ConstantTextSource implements TextSource {
    public final String text;

    public ConstantTextSource(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public void setCallback(Callback2 callback) {
    }
}

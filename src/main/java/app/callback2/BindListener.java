/*
 * Declares bind, unbind and refresh callbacks with no arguments.
 */
package app.callback2;

public interface BindListener {

    void bind();

    void unbind();

    void refresh();
}

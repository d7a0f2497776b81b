/*
 * Contract for a two-dimensional point exposing its coordinates as doubles.
 */
package app.geo;

public interface Point {
    double getX();

    double getY();
}

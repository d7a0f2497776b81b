/*
 * Origin of a resolution; CACHE makes the resolvers skip rewriting and stale-entry removal.
 */
package app.beacon10;

public enum ResolutionSource {
  NONE, API, CACHE;

  ResolutionSource() {

  }
}

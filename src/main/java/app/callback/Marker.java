/*
 * Empty interface with no members, so implementing it requires nothing.
 */
package app.callback;

public interface Marker {
}

/*
 * Declares an empty marker interface with nothing to implement.
 */
package app.chat.item;

public interface ContentMarker {
}

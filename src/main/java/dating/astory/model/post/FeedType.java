/*
 * Enumerates feed kinds; STORY is the only kind defined.
 */
package dating.astory.model.post;

public enum FeedType {
    STORY,
}

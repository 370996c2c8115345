package app.chat.item;

/**
 * A builder interface for {@link ChatFriendImageModel}
 */
public interface ChatFriendImageModelBuilder {
}

/*
 * Builds an Epoxy row for the item_chat_friend_image layout that shows a chat image with an
 * avatar, a date and two click targets. The setters write fields inherited from
 * ChatMessageAdapter, each after onMutation(). After addTo records the state, handlePreBind and
 * handlePostBind compare it with a fresh hashCode, so all values must be set before the model is
 * added. equals and hashCode cover the same seven fields, including insets and padding3, which no
 * setter in this class writes.
 */
package app.chat.item;

import android.view.View;

import app.model.image.ImageOptions;

import com.ralvedex.wrongnumber.R;

import java.util.Date;

/**
 * Its builder sets the id, image, avatar, date and click listeners; the fields come from
 * ChatMessageAdapter.
 */
public class ChatFriendImageModel extends ChatMessageAdapter implements com.airbnb.epoxy.GeneratedModel, ChatFriendImageModelBuilder {

  /**
   * Returns the builder type, while id(long) below returns the model itself; both end in super.id,
   * so the stored id is the same either way.
   */
  public ChatFriendImageModelBuilder setId(long id) {
    super.id(id);
    return this;
  }

  /** The chat image (the generated name is image). */
  public ChatFriendImageModel text(ImageOptions image) {
    onMutation();
    this.chatImageConfig = image;
    return this;
  }

  /**
   * The avatar goes into profileImageConfig, which equals checks before the chat image.
   */
  public ChatFriendImageModel avatar(ImageOptions profileImage) {
    onMutation();
    this.profileImageConfig = profileImage;
    return this;
  }

  /**
   * The Date object is stored as passed, so changing it afterwards changes this model's state and
   * its hash.
   */
  public ChatFriendImageModel date(Date date) {
    onMutation();
    this.date = date;
    return this;
  }

  /**
   * Profile and image taps get separate listeners; either may be null, which equals and hashCode
   * handle with the null-safe pattern.
   */
  public ChatFriendImageModel profileClickListener(View.OnClickListener onProfileClickListener) {
    onMutation();
    this.profileClickListener = onProfileClickListener;
    return this;
  }

  public ChatFriendImageModel chatClickListener(View.OnClickListener onImageClickListener) {
    onMutation();
    this.chatClickListener = onImageClickListener;
    return this;
  }

  @Override
  public void handlePostBind(Object object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ChatFriendImageModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ChatFriendImageModel that = (ChatFriendImageModel) o;
    if (profileImageConfig != null ? !profileImageConfig.equals(that.profileImageConfig) : that.profileImageConfig != null) {
      return false;
    }
    if (chatImageConfig != null ? !chatImageConfig.equals(that.chatImageConfig) : that.chatImageConfig != null) {
      return false;
    }
    // Date.equals compares the instant, so two Date objects holding the same millisecond count as
    // equal.
    if (date != null ? !date.equals(that.date) : that.date != null) {
      return false;
    }
    // Listener classes that do not override equals are compared by identity, so a new listener
    // object per build makes the models differ.
    if (profileClickListener != null ? !profileClickListener.equals(that.profileClickListener) : that.profileClickListener != null) {
      return false;
    }
    if (chatClickListener != null ? !chatClickListener.equals(that.chatClickListener) : that.chatClickListener != null) {
      return false;
    }
    if (insets != null ? !insets.equals(that.insets) : that.insets != null) {
      return false;
    }
    if (padding3 != null ? !padding3.equals(that.padding3) : that.padding3 != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // These zero terms only multiply the value by 31 four times; the fields below are hashed in
    // the same order equals compares them.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (profileImageConfig != null ? profileImageConfig.hashCode() : 0);
    result = 31 * result + (chatImageConfig != null ? chatImageConfig.hashCode() : 0);
    result = 31 * result + (date != null ? date.hashCode() : 0);
    result = 31 * result + (profileClickListener != null ? profileClickListener.hashCode() : 0);
    result = 31 * result + (chatClickListener != null ? chatClickListener.hashCode() : 0);
    result = 31 * result + (insets != null ? insets.hashCode() : 0);
    result = 31 * result + (padding3 != null ? padding3.hashCode() : 0);
    return result;
  }

  @Override
  public ChatFriendImageModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    return "ChatFriendImageModel_{" +
        "profileImage=" + profileImageConfig +
        ", image=" + chatImageConfig +
        ", date=" + date +
        ", onProfileClickListener=" + profileClickListener +
        ", onImageClickListener=" + chatClickListener +
        ", margin=" + insets +
        ", padding=" + padding3 +
        "}" + super.toString();
  }

  @Override
  protected com.airbnb.epoxy.EpoxyHolder createNewHolder(android.view.ViewParent parent) {
    // The parent is not used; every view gets a fresh ChatMessageHolder.
    return new ChatMessageHolder();
  }

  @Override
  public void unbind(com.airbnb.epoxy.EpoxyHolder holder) {
    // Nothing to clean up on unbind.
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy inflates this layout unless a different layout id is set on the model.
    return R.layout.item_chat_friend_image;
  }
}

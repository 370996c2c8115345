/*
 * Builds the Epoxy row for the item_chat_end layout, backed by a ContainerHolder. It has no
 * setters; its only compared state is edgeMargins and the value from getPadding(), both used in
 * equals and hashCode. addTo records that state, and the pre- and post-bind hooks fail if the
 * current hashCode differs from it.
 */
package app.chat.item;

import com.ralvedex.wrongnumber.R;

public class ChatEndModel extends ContainerItemAdapter implements com.airbnb.epoxy.GeneratedModel {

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
    if (!(o instanceof ChatEndModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ChatEndModel that = (ChatEndModel) o;
    if (edgeMargins != null ? !edgeMargins.equals(that.edgeMargins) : that.edgeMargins != null) {
      return false;
    }
    // getPadding() is called on both models at comparison time rather than read from a field, so
    // whatever it returns then decides equality and the hash.
    if (getPadding() != null ? !getPadding().equals(that.getPadding()) : that.getPadding() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (edgeMargins != null ? edgeMargins.hashCode() : 0);
    result = 31 * result + (getPadding() != null ? getPadding().hashCode() : 0);
    return result;
  }

  @Override
  public ChatEndModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    return "ChatEndModel_{" +
        "margin=" + edgeMargins +
        ", padding=" + getPadding() +
        "}" + super.toString();
  }

  @Override
  protected com.airbnb.epoxy.EpoxyHolder createNewHolder(android.view.ViewParent parent) {
    // The parent is not used; each new view gets a plain ContainerHolder.
    return new ContainerHolder();
  }

  @Override
  public void unbind(com.airbnb.epoxy.EpoxyHolder holder) {
    // Nothing to clean up on unbind.
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_chat_end;
  }
}

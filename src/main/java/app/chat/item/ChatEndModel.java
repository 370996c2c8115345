package app.chat.item;

import com.ralvedex.wrongnumber.R;

/**
 * Holds only edgeMargins and padding, so two instances with equal values and equal super state are
 * equal.
 */
public class ChatEndModel extends ContainerItemAdapter implements d.b.a.w {

  @Override
  public void a(Object object, int position) {
    s("The model was changed during the bind call.", position);
  }

  @Override
  public void b(d.b.a.v holder, Object object, int position) {
    s("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void c(d.b.a.n_2 controller) {
    controller.addInternal(this);
    d(controller);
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
    if (padding != null ? !padding.equals(that.padding) : that.padding != null) {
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
    // Hash uses the same two fields as equals, in the same order, after the four constant zero
    // terms.
    result = 31 * result + (edgeMargins != null ? edgeMargins.hashCode() : 0);
    result = 31 * result + (padding != null ? padding.hashCode() : 0);
    return result;
  }

  @Override
  public d.b.a.s_2 j(long id) {
    super.j(id);
    return this;
  }

  @Override
  public void r(Object holder) {
    // Nothing to clean up on unbind.
  }

  @Override
  public String toString() {
    // "margin" is edgeMargins here; the label does not follow the field name.
    return "ChatEndModel_{" +
        "margin=" + edgeMargins +
        ", padding=" + padding +
        "}" + super.toString();
  }

  @Override
  public d.b.a.q_2 u() {
    // Uses ContainerHolder rather than Holder, paired with the item_chat_end layout.
    return new ContainerHolder();
  }

  @Override
  public void r(d.b.a.q_2 holder) {
    // Nothing to clean up on unbind.
  }

  @Override
  public int h() {
    return R.layout.item_chat_end;
  }
}

/*
 * Builds an Epoxy row for the item_iap_benefit layout with a title, description and image, stored
 * in the name, status and imageRequest fields inherited from SimpleFriendModel. Callers chain the
 * setters, then addTo adds the model and records its state. The pre- and post-bind hooks fail if
 * the current hashCode no longer matches that record, and hashCode covers the same five fields
 * that equals checks.
 */
package app.chat.item;

import app.model.image.ImageOptions;

import com.ralvedex.wrongnumber.R;

public class IapBenefitModel extends SimpleFriendModel implements com.airbnb.epoxy.GeneratedModel, IapBenefitModelBuilder {

  /**
   * The description goes into status, and setTitle below writes name; toString prints these under
   * the labels desc and title.
   */
  public IapBenefitModelBuilder setDesc(String desc) {
    onMutation();
    this.status = desc;
    return this;}

  /**
   * Goes through super.id rather than onMutation(), so the id is set the same way as the id override below.
   */
  public IapBenefitModelBuilder setId(long id) {
    super.id(id);
    return this;
  }

  /**
   * A null image is accepted and counts as equal to another null in equals.
   */
  public IapBenefitModelBuilder setProfileImage(ImageOptions profileImage) {
    onMutation();
    this.imageRequest = profileImage;
    return this;}

  public IapBenefitModelBuilder setTitle(String title) {
    onMutation();
    this.name = title;
    return this;}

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
    // The super call must come first so the state recorded by addWithDebugValidation belongs to a
    // model already in the controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof IapBenefitModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    IapBenefitModel that = (IapBenefitModel) o;
    // After super.equals passes, name, status, imageRequest, insets and margin are compared in the
    // same order hashCode combines them.
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (status != null ? !status.equals(that.status) : that.status != null) {
      return false;
    }
    if (imageRequest != null ? !imageRequest.equals(that.imageRequest) : that.imageRequest != null) {
      return false;
    }
    if (insets != null ? !insets.equals(that.insets) : that.insets != null) {
      return false;
    }
    if (margin != null ? !margin.equals(that.margin) : that.margin != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The four zero terms carry no state; they multiply the super hash by 31 four times, so a
    // super hash of 2 becomes 1847042 before the fields are added.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (status != null ? status.hashCode() : 0);
    result = 31 * result + (imageRequest != null ? imageRequest.hashCode() : 0);
    result = 31 * result + (insets != null ? insets.hashCode() : 0);
    result = 31 * result + (margin != null ? margin.hashCode() : 0);
    return result;
  }

  @Override
  public IapBenefitModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    return "IAPBenefitModel_{" +
        "title=" + name +
        ", desc=" + status +
        ", profileImage=" + imageRequest +
        ", margin=" + insets +
        ", padding=" + margin +
        "}" + super.toString();
  }

  @Override
  protected Holder createNewHolder(android.view.ViewParent parent) {
    // The parent is not used; each view gets a new Holder.
    return new Holder();
  }

  @Override
  public void unbind(Holder holder) {
    // Nothing to clean up on unbind.
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_iap_benefit;
  }
}

/*
 * Builds an Epoxy row for the item_image_pair layout with a left and a right image, each with its
 * own click listener, held in fields of ImagePairAdapter. The four setters each write one side
 * after onMutation(); cornerRadius, insets and padding2 have no setter here but still take part in
 * equality. addTo records the state, the pre- and post-bind hooks compare it with the current
 * hashCode, and every field equals checks is also hashed, so a change to any of them is caught.
 */
package app.chat.item;

import android.view.View;

import app.model.image.ImageOptions;

import com.ralvedex.wrongnumber.R;

public class ImagePairModel extends ImagePairAdapter implements com.airbnb.epoxy.GeneratedModel {

  /**
   * Each side is set on its own, so one image may stay null while the other is present.
   */
  public ImagePairModel leftImageConfig(ImageOptions leftImage) {
    onMutation();
    this.leftImageConfig = leftImage;
    return this;
  }

  public ImagePairModel rightImageConfig(ImageOptions rightImage) {
    onMutation();
    this.rightImageConfig = rightImage;
    return this;
  }

  /**
   * Listeners without their own equals are compared by identity, so a fresh listener object on
   * each build makes the models unequal.
   */
  public ImagePairModel leftClickListener(View.OnClickListener onLeftClickListener) {
    onMutation();
    this.leftClickListener = onLeftClickListener;
    return this;
  }

  public ImagePairModel rightClickListener(View.OnClickListener onRightClickListener) {
    onMutation();
    this.rightClickListener = onRightClickListener;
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
    // Adding first and then recording keeps the stored hash tied to a model already in the
    // controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ImagePairModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ImagePairModel that = (ImagePairModel) o;
    if (leftImageConfig != null ? !leftImageConfig.equals(that.leftImageConfig) : that.leftImageConfig != null) {
      return false;
    }
    if (rightImageConfig != null ? !rightImageConfig.equals(that.rightImageConfig) : that.rightImageConfig != null) {
      return false;
    }
    if (leftClickListener != null ? !leftClickListener.equals(that.leftClickListener) : that.leftClickListener != null) {
      return false;
    }
    if (rightClickListener != null ? !rightClickListener.equals(that.rightClickListener) : that.rightClickListener != null) {
      return false;
    }
    // Float.compare separates -0.0f from +0.0f and treats NaN as equal to NaN, which plain ==
    // would not.
    if (Float.compare(that.cornerRadius, cornerRadius) != 0) {
      return false;
    }
    if (insets != null ? !insets.equals(that.insets) : that.insets != null) {
      return false;
    }
    if (padding2 != null ? !padding2.equals(that.padding2) : that.padding2 != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The zero terms carry no state; they multiply the super hash by 31 four times, so a super
    // hash of 1 becomes 923521.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (leftImageConfig != null ? leftImageConfig.hashCode() : 0);
    result = 31 * result + (rightImageConfig != null ? rightImageConfig.hashCode() : 0);
    result = 31 * result + (leftClickListener != null ? leftClickListener.hashCode() : 0);
    result = 31 * result + (rightClickListener != null ? rightClickListener.hashCode() : 0);
    // Both signed zeros fail the != test and hash to 0, while any other radius adds its bit
    // pattern, for example 1065353216 for 1.0f.
    result = 31 * result + (cornerRadius != +0.0f ? Float.floatToIntBits(cornerRadius) : 0);
    result = 31 * result + (insets != null ? insets.hashCode() : 0);
    result = 31 * result + (padding2 != null ? padding2.hashCode() : 0);
    return result;
  }

  @Override
  public ImagePairModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    // The labels follow the setter parameter names, with insets printed as margin and padding2 as
    // padding.
    return "ImagePairModel_{" +
        "leftImage=" + leftImageConfig +
        ", rightImage=" + rightImageConfig +
        ", onLeftClickListener=" + leftClickListener +
        ", onRightClickListener=" + rightClickListener +
        ", cornerRadius=" + cornerRadius +
        ", margin=" + insets +
        ", padding=" + padding2 +
        "}" + super.toString();
  }

  @Override
  protected com.airbnb.epoxy.EpoxyHolder createNewHolder(android.view.ViewParent parent) {
    // The parent is not used; every view gets a new ImagePairHolder.
    return new ImagePairHolder();
  }

  @Override
  public void unbind(com.airbnb.epoxy.EpoxyHolder holder) {
    // Nothing to clean up on unbind.
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy inflates this layout unless a different layout id is set on the model.
    return R.layout.item_image_pair;
  }
}

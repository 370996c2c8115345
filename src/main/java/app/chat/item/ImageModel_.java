/*
 * Only imageRequest and clickListener have setters here; cornerRadius, insets and margin come from
 * ImageModel and are just compared and hashed. The float cornerRadius uses Float.compare in equals
 * and its bit pattern in hashCode, which keeps the two consistent for Epoxy's diffing and for the
 * bind checks that compare the hash recorded in addTo.
 */
package app.chat.item;

import android.view.View;

import app.model.image.ImageOptions;

import com.ralvedex.wrongnumber.R;

/**
 * Sets the image and click listener, and supplies the bind checks, equality, hash and layout
 * for ImageModel fields.
 */
public class ImageModel_ extends ImageModel implements com.airbnb.epoxy.GeneratedModel {

  public ImageModel_ imageOptions(ImageOptions imageHolder) {
    onMutation();
    this.imageRequest = imageHolder;
    return this;
  }

  /**
   * A null listener is allowed; a listener that does not override equals is compared by identity,
   * so a new object makes the model differ.
   */
  public ImageModel_ clickListener(View.OnClickListener onClickListener) {
    onMutation();
    this.clickListener = onClickListener;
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
    if (!(o instanceof ImageModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ImageModel_ that = (ImageModel_) o;
    if (imageRequest != null ? !imageRequest.equals(that.imageRequest) : that.imageRequest != null) {
      return false;
    }
    // Unlike ==, Float.compare treats -0.0f and +0.0f as different and NaN as equal to NaN, so
    // radii of -0.0f and 0.0f make two models unequal.
    if (Float.compare(that.cornerRadius, cornerRadius) != 0) {
      return false;
    }
    if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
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
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (imageRequest != null ? imageRequest.hashCode() : 0);
    // The != test is false for both signed zeros, so -0.0f and +0.0f both hash to 0, which is
    // allowed because unequal objects may share a hash; a radius of 1.0f adds its bit pattern
    // 1065353216.
    result = 31 * result + (cornerRadius != +0.0f ? Float.floatToIntBits(cornerRadius) : 0);
    // size is always null
    result = 31 * result + 0;
    result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
    result = 31 * result + (insets != null ? insets.hashCode() : 0);
    result = 31 * result + (margin != null ? margin.hashCode() : 0);
    return result;
  }

  @Override
  public ImageModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    return "ImageModel_{" +
        "imageHolder=" + imageRequest +
        ", cornerRadius=" + cornerRadius +
        ", size=" + null +
        ", onClickListener=" + clickListener +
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
    // Epoxy inflates this layout unless a different layout id is set on the model.
    return R.layout.item_image;
  }
}

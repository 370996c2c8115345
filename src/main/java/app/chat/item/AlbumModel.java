/*
 * Builds an Epoxy list row for the item_album layout with a title, up to three image previews, an
 * extra count, a locked flag and a click listener. Callers chain the setters before the model is
 * added; addTo then records the model's state, and handlePreBind and handlePostBind compare that
 * record against the current hashCode. Every field that equals compares also feeds hashCode, so a
 * change to any of them after adding is caught, and Epoxy's diffing sees the same set of fields.
 */
package app.chat.item;

import android.view.View;

import app.model.image.ImageOptions;
import app.utils.Padding;

import com.ralvedex.wrongnumber.R;

/**
 * Each setter calls onMutation() before writing its field, so every change goes through the same check;
 * keep that call first in any new setter.
 */
public class AlbumModel extends PreviewGroupModel implements com.airbnb.epoxy.GeneratedModel, AlbumModelBuilder {

  /**
   * Passes the array straight to id() without calling onMutation() first, unlike the other setters.
   */
  public AlbumModel id(Number... numbers) {
    super.id(numbers);
    return this;
  }

  /**
   * The three preview setters fill imageRequest1 to imageRequest3 independently; any of them may
   * stay null, and equals treats null on both sides as a match.
   */
  public AlbumModelBuilder setImagePreview1(ImageOptions imagePreview1) {
    onMutation();
    this.imageRequest1 = imagePreview1;
    return this;}

  public AlbumModelBuilder setImagePreview2(ImageOptions imagePreview2) {
    onMutation();
    this.imageRequest2 = imagePreview2;
    return this;}

  public AlbumModelBuilder setImagePreview3(ImageOptions imagePreview3) {
    onMutation();
    this.imageRequest3 = imagePreview3;
    return this;}

  /**
   * The argument is stored in showPreviews as given, with no inversion, so setLocked(true) leaves
   * showPreviews true.
   */
  public AlbumModelBuilder setLocked(boolean locked) {
    onMutation();
    this.showPreviews = locked;
    return this;}

  /**
   * The count is stored unchecked, so zero or negative values reach the model and enter hashCode
   * as their plain int value.
   */
  public AlbumModelBuilder setMoreCount(int moreCount) {
    onMutation();
    this.extraCount = moreCount;
    return this;}

  public AlbumModelBuilder setOnClickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;}

  /**
   * This writes the field named margin, which toString prints under the label padding while insets
   * is printed as margin.
   */
  public AlbumModelBuilder margin(Padding margin) {
    onMutation();
    this.margin = margin;
    return this;}

  public AlbumModelBuilder setTitle(String title) {
    onMutation();
    this.title = title;
    return this;}

  @Override
  public void handlePostBind(Object object, int position) {
    // Runs after the view is bound and fails with this message and the position if the current
    // hashCode no longer matches the one recorded in addTo.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    // The super call comes first so the model is in the controller before addWithDebugValidation
    // records the state that both bind hooks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AlbumModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AlbumModel that = (AlbumModel) o;
    // Each field uses the same null-safe test: two nulls match, a null against a non-null fails,
    // and otherwise the field's own equals decides.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (imageRequest1 != null ? !imageRequest1.equals(that.imageRequest1) : that.imageRequest1 != null) {
      return false;
    }
    if (imageRequest2 != null ? !imageRequest2.equals(that.imageRequest2) : that.imageRequest2 != null) {
      return false;
    }
    if (imageRequest3 != null ? !imageRequest3.equals(that.imageRequest3) : that.imageRequest3 != null) {
      return false;
    }
    if (extraCount != that.extraCount) {
      return false;
    }
    if (showPreviews != that.showPreviews) {
      return false;
    }
    // Unless the listener class overrides equals, this is an identity test, so building a fresh
    // listener object each time makes otherwise identical models unequal.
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
    // The four zero terms add no state but still multiply the running value by 31 each; starting
    // from a super hash of 1, the result is 923521 after them, and larger values wrap silently in
    // int arithmetic.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (imageRequest1 != null ? imageRequest1.hashCode() : 0);
    result = 31 * result + (imageRequest2 != null ? imageRequest2.hashCode() : 0);
    result = 31 * result + (imageRequest3 != null ? imageRequest3.hashCode() : 0);
    result = 31 * result + (int) (extraCount);
    result = 31 * result + (showPreviews ? 1 : 0);
    result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
    result = 31 * result + (insets != null ? insets.hashCode() : 0);
    result = 31 * result + (margin != null ? margin.hashCode() : 0);
    return result;
  }

  @Override
  public AlbumModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    return "AlbumModel_{" +
        "title=" + title +
        ", imagePreview1=" + imageRequest1 +
        ", imagePreview2=" + imageRequest2 +
        ", imagePreview3=" + imageRequest3 +
        ", moreCount=" + extraCount +
        ", locked=" + showPreviews +
        ", onClickListener=" + clickListener +
        ", margin=" + insets +
        ", padding=" + margin +
        "}" + super.toString();
  }

  @Override
  protected Holder createNewHolder(android.view.ViewParent parent) {
    return new Holder();
  }

  @Override
  public void unbind(Holder holder) {
    // Nothing to clean up on unbind.
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy inflates this layout unless a different layout id is set on the model.
    return R.layout.item_album;
  }
}

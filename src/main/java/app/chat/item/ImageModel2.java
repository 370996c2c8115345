package app.chat.item;

import com.ralvedex.wrongnumber.R;

/**
 * Adds no setters; it only supplies the bind checks, equality, hash and layout for ImageModel
 * fields.
 */
public class ImageModel2 extends ImageModel implements d.b.a.w {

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
    if (!(o instanceof ImageModel2)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ImageModel2 that = (ImageModel2) o;
    if (imageRequest != null ? !imageRequest.equals(that.imageRequest) : that.imageRequest != null) {
      return false;
    }
    // Float.compare is used so NaN equals NaN and 0.0f differs from -0.0f, which == would get the
    // other way round.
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
    // With 0.0f mapped to 0, -0.0f still hashes to its own bits; this matches equals, which keeps
    // the two apart.
    result = 31 * result + (cornerRadius != +0.0f ? Float.floatToIntBits(cornerRadius) : 0);
    // size is always null
    result = 31 * result + 0;
    result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
    result = 31 * result + (insets != null ? insets.hashCode() : 0);
    result = 31 * result + (margin != null ? margin.hashCode() : 0);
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
    // "size" always prints null, since it is concatenated as a literal.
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
  public d.b.a.q_2 u() {
    return new Holder();
  }

  @Override
  public void r(d.b.a.q_2 holder) {
    // Nothing to clean up on unbind.
  }

  @Override
  public int h() {
    return R.layout.item_image;
  }
}

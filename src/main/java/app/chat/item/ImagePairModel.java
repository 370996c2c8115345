package app.chat.item;

import com.ralvedex.wrongnumber.R;

/**
 * The two sides have separate image and click-listener fields, and equality checks each side on
 * its own, so swapping left and right makes the models differ.
 */
public class ImagePairModel extends ImagePairAdapter implements d.b.a.w {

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
    // Listeners compare with their own equals, so two distinct but identical lambdas still make
    // the models unequal.
    if (leftClickListener != null ? !leftClickListener.equals(that.leftClickListener) : that.leftClickListener != null) {
      return false;
    }
    if (rightClickListener != null ? !rightClickListener.equals(that.rightClickListener) : that.rightClickListener != null) {
      return false;
    }
    // Float.compare keeps NaN equal to itself and 0.0f apart from -0.0f.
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
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (leftImageConfig != null ? leftImageConfig.hashCode() : 0);
    result = 31 * result + (rightImageConfig != null ? rightImageConfig.hashCode() : 0);
    result = 31 * result + (leftClickListener != null ? leftClickListener.hashCode() : 0);
    result = 31 * result + (rightClickListener != null ? rightClickListener.hashCode() : 0);
    // -0.0f takes its own bit pattern while 0.0f gives 0, in line with the equals check above.
    result = 31 * result + (cornerRadius != +0.0f ? Float.floatToIntBits(cornerRadius) : 0);
    result = 31 * result + (insets != null ? insets.hashCode() : 0);
    result = 31 * result + (padding2 != null ? padding2.hashCode() : 0);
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
    // "margin" prints insets and "padding" prints padding2.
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
  public d.b.a.q_2 u() {
    return new ImagePairHolder();
  }

  @Override
  public void r(d.b.a.q_2 holder) {
    // Nothing to clean up on unbind.
  }

  @Override
  public int h() {
    return R.layout.item_image_pair;
  }
}

/*
 * Declares the chainable setters of a benefit row model. title, desc and profileImage forward to
 * their set methods, setId has no short form, and addTo hands the model to an Epoxy controller.
 */
package app.chat.item;

import app.model.image.ImageOptions;

/**
 * A builder interface for {@link IapBenefitModel}
 */
public interface IapBenefitModelBuilder {
  IapBenefitModelBuilder setId(long id);

  IapBenefitModelBuilder setTitle(String title);

  default IapBenefitModelBuilder title(String title) {
    return setTitle(title);
  }

  IapBenefitModelBuilder setDesc(String desc);

  default IapBenefitModelBuilder desc(String desc) {
    return setDesc(desc);
  }

  IapBenefitModelBuilder setProfileImage(ImageOptions profileImage);

  default IapBenefitModelBuilder profileImage(ImageOptions profileImage) {
    return setProfileImage(profileImage);
  }

  void addTo(com.airbnb.epoxy.EpoxyController controller);
}

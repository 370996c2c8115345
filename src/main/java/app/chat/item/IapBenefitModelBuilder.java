package app.chat.item;

import app.model.image.ImageOptions;

/**
 * A builder interface for {@link IapBenefitModel}
 */
public interface IapBenefitModelBuilder {
  IapBenefitModelBuilder setId(long id);

  IapBenefitModelBuilder title(String title);

  IapBenefitModelBuilder desc(String desc);

  IapBenefitModelBuilder profileImage(ImageOptions profileImage);

  void addTo(com.airbnb.epoxy.EpoxyController controller);
}

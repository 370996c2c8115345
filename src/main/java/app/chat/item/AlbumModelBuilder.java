/*
 * Declares the chainable setters of an album row model, each returning the builder so calls can
 * follow one another. Every short-named default method only forwards to its set counterpart, so an
 * implementer supplies just the set methods, id, margin and addTo. margin has no short alias.
 * addTo hands the finished model to an Epoxy controller.
 */
package app.chat.item;

import android.view.View;

import app.model.image.ImageOptions;
import app.utils.Padding;

/**
 * A builder interface for {@link AlbumModel}
 */
public interface AlbumModelBuilder {
  /**
   * Takes several numbers, which Epoxy combines into one id.
   */
  AlbumModelBuilder id(Number... numbers);

  AlbumModelBuilder setTitle(String title);

  default AlbumModelBuilder title(String title) {
    return setTitle(title);
  }

  AlbumModelBuilder margin(Padding margin);

  AlbumModelBuilder setLocked(boolean locked);

  default AlbumModelBuilder locked(boolean locked) {
    return setLocked(locked);
  }

  AlbumModelBuilder setImagePreview1(ImageOptions imagePreview1);

  default AlbumModelBuilder imagePreview1(ImageOptions imagePreview1) {
    return setImagePreview1(imagePreview1);
  }

  AlbumModelBuilder setImagePreview2(ImageOptions imagePreview2);

  default AlbumModelBuilder imagePreview2(ImageOptions imagePreview2) {
    return setImagePreview2(imagePreview2);
  }

  AlbumModelBuilder setImagePreview3(ImageOptions imagePreview3);

  default AlbumModelBuilder imagePreview3(ImageOptions imagePreview3) {
    return setImagePreview3(imagePreview3);
  }

  AlbumModelBuilder setMoreCount(int moreCount);

  default AlbumModelBuilder moreCount(int moreCount) {
    return setMoreCount(moreCount);
  }

  AlbumModelBuilder setOnClickListener(View.OnClickListener clickListener);

  default AlbumModelBuilder onClickListener(View.OnClickListener clickListener) {
    return setOnClickListener(clickListener);
  }

  void addTo(com.airbnb.epoxy.EpoxyController controller);
}

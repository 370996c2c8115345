package app.chat.item;

import android.view.View;

import app.model.image.ImageOptions;
import app.utils.Padding;

/**
 * A builder interface for {@link AlbumModel}
 */
public interface AlbumModelBuilder {
  AlbumModelBuilder id(Number... numbers);

  AlbumModelBuilder title(String title);

  AlbumModelBuilder margin(Padding margin);

  AlbumModelBuilder locked(boolean locked);

  AlbumModelBuilder imagePreview1(ImageOptions imagePreview1);

  AlbumModelBuilder imagePreview2(ImageOptions imagePreview2);

  AlbumModelBuilder imagePreview3(ImageOptions imagePreview3);

  AlbumModelBuilder moreCount(int moreCount);

  AlbumModelBuilder onClickListener(View.OnClickListener clickListener);

  void addTo(com.airbnb.epoxy.EpoxyController controller);
}

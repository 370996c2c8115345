/*
 * Click listener for album images that, by kind, tells the album detail fragment reached through
 * an ImageItemsBuilder which position to select.
 */
package unnamed;

import android.view.View;

import app.album.detail.AlbumDetailFragment;
import app.album.detail.ImageItemsBuilder;

public final class PointClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The position handed to selectImage is taken as is for kinds 0 and 1 and plus one for kind 2,
     * so an offset of 4 selects 4 or 5.
     */
    public final int offset;
    public final Object host;
    /**
     * Holds the ImageItemsBuilder whose albumFragment receives the selection, and it is cast on
     * each click.
     */
    public final Object fragment;
    public final Object extra;

    public PointClickListener(
        int kind,
        int offset,
        Object host,
        Object fragment,
        Object extra
    ) {
        this.kind = kind;
        this.offset = offset;
        this.host = host;
        this.fragment = fragment;
        this.extra = extra;
    }

    @Override
	public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                ImageItemsBuilder b = (
                    ImageItemsBuilder) this.fragment;
                AlbumDetailFragment.selectImage(
                    b.albumFragment,
                    this.offset
                );
            } break;
            case 1: {
                ImageItemsBuilder b = (
                    ImageItemsBuilder) this.fragment;
                AlbumDetailFragment.selectImage(
                    b.albumFragment,
                    this.offset
                );
            } break;
            case 2: {
                // This kind selects the position after the stored one
                ImageItemsBuilder b = (
                    ImageItemsBuilder) this.fragment;
                // At Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE.
                AlbumDetailFragment.selectImage(
                    b.albumFragment,
                    this.offset + 1
                );
            } break;
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }
}

package unnamed;

import android.view.View;

import com.ralvedex.wrongnumber.profiledetail.ProfileDetailActivity;

/**
 * Routes a click to one of several actions chosen by kind. Holder is cast to ProfileItemHolder, so
 * it must be one for kinds 0 and 1.
 */
public final class ProfileDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object holder;
    public final Object item;

    public ProfileDetailClickListener(
        int kind,
        Object owner,
        Object holder,
        Object item
    ) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
	public final void onClick(View view) {
        // Kinds 0 and 1 do the same thing: open the profile detail for the holder's item kind.
        switch(this.kind) {
            case 0: {
                ProfileItemHolder h = (ProfileItemHolder)
                    this.holder;
                ProfileDetailActivity.start(
                        h.activity,
                        h.item.kind
                );
            } break;
            case 1: {
                ProfileItemHolder h = (ProfileItemHolder)
                    this.holder;
                ProfileDetailActivity.start(
                    h.activity,
                    h.item.kind
                );
            } break;
            // Any other kind throws a NullPointerException, so only 0 and 1 are valid.
            default:
                throw null;
        }
    }
}

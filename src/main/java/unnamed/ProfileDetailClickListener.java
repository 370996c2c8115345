package unnamed;

import android.app.Activity;
import android.view.View;

import app.chat.model.ChatScript;

import com.ralvedex.wrongnumber.profiledetail.ProfileDetailActivity;

/**
 * Routes a click to one of several actions chosen by kind: owner is the tapped ChatScript and holder
 * the activity to start from.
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
        // Kinds 0 and 1 do the same thing: open the profile detail of the chat's user.
        switch(this.kind) {
            case 0: {
                ProfileDetailActivity.start(
                        (Activity) this.holder,
                        ((ChatScript) this.owner).userId
                );
            } break;
            case 1: {
                ProfileDetailActivity.start(
                    (Activity) this.holder,
                    ((ChatScript) this.owner).userId
                );
            } break;
            // Any other kind throws a NullPointerException, so only 0 and 1 are valid.
            default:
                throw null;
        }
    }
}

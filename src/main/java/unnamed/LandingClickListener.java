/*
 * Click handling for LandingActivity, with kind choosing the action: kind 0 starts Google sign-in
 * through the activity's GoogleSignInClient, and kind 1 shows a confirmation dialog before playing
 * as a guest. Both cast the stored activity on use.
 */
package unnamed;

import android.view.View;

import app.core.ui.dialog.ConfirmDialogFragment;

import com.ralvedex.wrongnumber.R;
import com.ralvedex.wrongnumber.landing.LandingActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import kotlin.jvm.internal.Intrinsics;

public final class LandingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public LandingClickListener(
        int kind,
        Object activity
    ) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
	public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                GoogleSignInClient client;
                client = ((LandingActivity)
                    this.activity)
                    .googleSignInClient;
                // The client must be set on the activity before this click, or the click throws an
                // uninitialized-property exception naming mGoogleSignInClient; request code 99
                // marks the sign-in result when it comes back to the activity's onActivityResult.
                if (client != null) {
                    ((LandingActivity) this.activity)
                        .startActivityForResult(client.getSignInIntent(),
                            99);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mGoogleSignInClient");
                    throw null;
                }
            } break;
            case 1: {
                ConfirmDialogFragment.Companion companion =
                    ConfirmDialogFragment.Companion;
                String title =
                    ((LandingActivity) this.activity)
                        .getString(
                            R.string.play_as_guest
                        );
                // Each string is checked non-null before it reaches the dialog, failing here with
                // the expression text in the message.
                Intrinsics.checkExpressionValueIsNotNull(title,
                    "getString(R.string.play_as_guest)"
                );
                String content =
                    ((LandingActivity) this.activity)
                        .getString(
                            R.string.guest_ack_desc
                        );
                Intrinsics.checkExpressionValueIsNotNull(content,
                    "getString(R.string.guest_ack_desc)"
                );
                // The fifth argument (the button text) falls back to its default
                ConfirmDialogFragment dialog =
                    companion.create("request_key_guest_ack",
                    title, content, R.drawable.ic_warning);
                // The dialog is shown on the activity's fragment manager under its own tag, which
                // is null for a fragment not yet added, so no tag is given.
                dialog.show(
                    ((LandingActivity) this.activity)
                        .getSupportFragmentManager(),
                    dialog.getTag());
            } break;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }
}

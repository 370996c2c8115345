/*
 * Handles fragment results for a ChatDetailActivity, with kind choosing which result this instance
 * reads: kind 0 reads an action string, kind 1 a save point index, kind 2 a friend-added flag and
 * kind 3 an acknowledgment flag. Each branch first rejects a null key or bundle, then reads its
 * value from the bundle and calls into the activity or its presenter. The owner is cast to
 * ChatDetailActivity on use, so it must be one for every kind.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity;
import com.ralvedex.wrongnumber.home.HomeActivity;

import androidx.fragment.app.FragmentResultListener;

import kotlin.jvm.internal.Intrinsics;

public final class ChatDetailResultListener implements FragmentResultListener {
    public final int kind;
    public final Object owner;

    public ChatDetailResultListener(
        int kind,
        Object owner
    ) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
	public final void onFragmentResult(
        String requestKey,
        Bundle result
    ) {
        // Each kind must be registered for the request key whose bundle carries the matching
        // entry, because the request key itself is only null-checked and never compared.
        switch(this.kind) {
            case 0: {
                // A null key or bundle ends in an exception from the null check or from the throw
                // null after it, and the same guard opens every case.
                if(requestKey == null) {
                    Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
                    throw null;
                }
                if(result == null) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    throw null;
                }
                String action =
                    result.getString("key_action");
                // A bundle without key_action, or with any action other than back and restart,
                // falls out of the switch and does nothing.
                if(action != null) {
                    // Hash codes of "back" and "restart"
                    switch (action.hashCode()) {
                        case 3015911:
                            if (action.equals("back")) {
                                ChatDetailActivity activity = (ChatDetailActivity) this.owner;
                                Intent intent = new Intent(activity, HomeActivity.class);
                                // Together these flags drop the existing task's activities, so the
                                // home screen starts as the only activity and back does not return
                                // to the chat.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(intent, null);
                                return;
                            }
                            break;
                        case 1097506319:
                            if (action.equals("restart")) {
                                ((ChatDetailActivity) this.owner).restartChat();
                                return;
                            }
                    }
                }
            } break;
            case 1: {
                if(requestKey == null) {
                    Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
                    throw null;
                }
                if(result == null) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    throw null;
                }
                // A missing key reads as 0, so the story restarts from save point 0.
                int pos =
                    result.getInt("key_selected_point");
                // getPresenter is a static accessor taking the activity; for example, a bundle
                // holding 3 under key_selected_point calls restartFrom(3).
                ChatDetailActivity
                    .getPresenter((
                        ChatDetailActivity) this
                        .owner)
                    .restartFrom(pos);
            } break;
            case 2: {
                if(requestKey == null) {
                    Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
                    throw null;
                }
                if(result == null) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    throw null;
                }
                // A missing key counts as false. The value is passed to setFriendAdded.
                boolean status =
                    result.getBoolean(
                        "key_friend_added", false);
                ChatDetailActivity
                    .getPresenter((
                        ChatDetailActivity) this
                        .owner)
                    .setFriendAdded(status);
            } break;
            case 3: {
                if(requestKey == null) {
                    Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
                    throw null;
                }
                if(result == null) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    throw null;
                }
                // Only a true result_ack attaches the activity to its presenter; false or a
                // missing entry leaves the presenter as it is.
                boolean ack =
                    result.getBoolean(
                        "result_ack", false);
                if(ack) {
                    ChatDetailActivity
                        .getPresenter((
                            ChatDetailActivity)
                            this.owner)
	                    .attachActivity((
                            ChatDetailActivity)
                            this.owner);
                }
            } break;
            default:
                // Any kind other than 0 to 3 throws a NullPointerException.
                throw null;
        }
    }
}

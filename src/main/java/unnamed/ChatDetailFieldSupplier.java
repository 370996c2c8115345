/*
 * Adapts a ChatDetailActivity to the LifecycleOwner interface, so code that takes a lifecycle
 * owner is tied to that activity's lifecycle.
 */
package unnamed;

import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Returns the lifecycle of the ChatDetailActivity held in activity. Kinds 0 to 3 all give the same
 * field.
 */
public final class ChatDetailFieldSupplier implements LifecycleOwner {
    public final int kind;
    /**
     * Typed as Object and cast on every call, so anything but a ChatDetailActivity makes
     * getLifecycle throw ClassCastException.
     */
    public final Object activity;

    public ChatDetailFieldSupplier(
        int kind,
        Object activity
    ) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
	public final Lifecycle getLifecycle() {
        switch(this.kind) {
            case 0: return ((ChatDetailActivity)
                this.activity).getLifecycle();
            case 1: return ((ChatDetailActivity)
                this.activity).getLifecycle();
            case 2: return ((ChatDetailActivity)
                this.activity).getLifecycle();
            case 3: return ((ChatDetailActivity)
                this.activity).getLifecycle();
            default:
                // Any kind outside 0 to 3 throws a NullPointerException.
                throw null;
        }
    }
}

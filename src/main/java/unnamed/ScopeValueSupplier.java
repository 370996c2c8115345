/*
 * Adapts a ChatDetailPresenter to LifecycleOwner by returning its scope field as the lifecycle;
 * kinds 0 and 1 behave alike.
 */
package unnamed;

import app.chatdetail.ChatDetailPresenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class ScopeValueSupplier implements LifecycleOwner {
    public final int kind;
    /**
     * Cast to ChatDetailPresenter on each call, and getLifecycle returns scope as it stands at
     * call time.
     */
    public final Object source;

    public ScopeValueSupplier(
        int kind,
        Object source
    ) {
        this.kind = kind;
        this.source = source;
    }

    @Override
	public final Lifecycle getLifecycle() {
        switch(this.kind) {
            case 0: return ((
                ChatDetailPresenter) this.source)
                .scope;
            case 1: return ((
                ChatDetailPresenter) this.source)
                .scope;
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }
}

/*
 * Adapts a LandingActivity to LifecycleOwner by returning that activity's lifecycle; kinds 0 and 1
 * give the same result.
 */
package unnamed;

import com.ralvedex.wrongnumber.landing.LandingActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class LandingFieldSupplier implements LifecycleOwner {
    public final int kind;
    /**
     * Cast to LandingActivity on each call, so any other object throws ClassCastException.
     */
    public final Object activity;

    public LandingFieldSupplier(
        int kind,
        Object activity
    ) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
	public final Lifecycle getLifecycle() {
        switch(this.kind) {
            case 0: return ((LandingActivity)
                this.activity).getLifecycle();
            case 1: return ((LandingActivity)
                this.activity).getLifecycle();
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }
}

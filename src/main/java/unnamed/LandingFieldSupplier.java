package unnamed;

import com.ralvedex.wrongnumber.landing.LandingActivity;

import o.p.f;
import o.p.k;

public final class LandingFieldSupplier implements k {
    public final int kind;
    public final Object activity;

    public LandingFieldSupplier(
        int kind,
        Object activity
    ) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
	public final f d() {
        switch(this.kind) {
            case 0: return ((LandingActivity)
                this.activity).g_3;
            case 1: return ((LandingActivity)
                this.activity).g_3;
            default:
                throw null;
        }
    }
}

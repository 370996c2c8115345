package unnamed;

import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity;

import o.p.f;
import o.p.k;

/**
 * Returns the g_3 field of the ChatDetailActivity held in activity. Kinds 0 to 3 all give the same
 * field.
 */
public final class ChatDetailFieldSupplier implements k {
    public final int kind;
    public final Object activity;

    public ChatDetailFieldSupplier(
        int kind,
        Object activity
    ) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
	public final f d() {
        switch(this.kind) {
            case 0: return ((ChatDetailActivity)
                this.activity).g_3;
            case 1: return ((ChatDetailActivity)
                this.activity).g_3;
            case 2: return ((ChatDetailActivity)
                this.activity).g_3;
            case 3: return ((ChatDetailActivity)
                this.activity).g_3;
            // A kind outside 0 to 3 throws a NullPointerException.
            default:
                throw null;
        }
    }
}

package unnamed;

import android.content.Intent;

import r.l.c.g;

// Kind 0 makes the intent start a fresh task; kind 1 leaves it unchanged
public final class IntentFlagSetter extends r.l.c.h implements r.l.b.l<Intent, r.h> {
	public final int kind;

	public IntentFlagSetter(int kind) {
        super(1);
        this.kind = kind;
    }

	/**
	 * A null receiver throws for both kinds, even though kind 1 makes no change. The result is
	 * always Unit.
	 */
	@Override
	public final Object d(Object receiver) {
		r.h unit = r.h.a;
		switch(this.kind) {
			case 0: {
				Intent intent = (Intent) receiver;
				if (intent == null) {
					g.g("$receiver");
					throw null;
				}
				// setFlags replaces any flags already on the intent.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TASK);
				return unit;

			}
			case 1: {
				Intent intent = (Intent) receiver;
				if (intent == null) {
					g.g("$receiver");
					throw null;
				}
				return unit;

			}
			default:
				throw null;
		}
	}

	public static final IntentFlagSetter clearTaskInstance =
    	new IntentFlagSetter(0);
	public static final IntentFlagSetter newTaskInstance =
    	new IntentFlagSetter(1);
}

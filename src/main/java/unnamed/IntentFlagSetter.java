/*
 * Kotlin function objects that adjust an Intent passed as their receiver, each returning Unit; the
 * kind picks the change, and the two shared instances below cover both kinds.
 */
package unnamed;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Kind 0 makes the intent start a fresh task; kind 1 leaves it unchanged
public final class IntentFlagSetter extends Lambda<Unit> implements Function1<Intent, Unit> {
	public final int kind;

	public IntentFlagSetter(int kind) {
        // The 1 passed to Lambda is the function's arity, one receiver argument.
        super(1);
        this.kind = kind;
    }

	@Override
	public final Unit invoke(Intent receiver) {
		Unit unit = Unit.INSTANCE;
		switch(this.kind) {
			case 0: {
				Intent intent = (Intent) receiver;
				if (intent == null) {
					Intrinsics.checkNotNullParameter(intent, "$receiver");
					throw null;
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TASK);
				return unit;

			}
			case 1: {
				Intent intent = (Intent) receiver;
				if (intent == null) {
					Intrinsics.checkNotNullParameter(intent, "$receiver");
					throw null;
				}
				return unit;

			}
			default:
				throw null;
		}
	}

	/**
	 * Holds kind 0, the instance that sets NEW_TASK and CLEAR_TASK on the intent.
	 */
	public static final IntentFlagSetter clearTaskInstance =
    	new IntentFlagSetter(0);
	/**
	 * Holds kind 1, which only null-checks the intent.
	 */
	public static final IntentFlagSetter newTaskInstance =
    	new IntentFlagSetter(1);
}

/*
 * Runs one of two actions on an activity, chosen by a byte. A value of 0 returns whether the
 * package name ends with ".test", compared case-sensitively; any other value logs a debug message
 * and closes the activity.
 */
package unnamed;

import com.velrilio.trustly.TrustlyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TrustlyActivityAction implements Function0 {
	public final byte actionType;
	public final TrustlyActivity activity;

	public TrustlyActivityAction(TrustlyActivity activity, byte actionType) {
		super();
		this.actionType = actionType;
		this.activity = activity;
	}

	@Override
	public final Object invoke() {
		byte actionType = this.actionType;
		TrustlyActivity activity = this.activity;

		switch(actionType) {
			case 0 -> {
				int defaultFlag = TrustlyActivity.defaultFlag;
				String packageName = activity.getPackageName();
				packageName.getClass();
				return kotlin.text.StringsKt.endsWith(packageName, ".test", false);
			}
			default -> {
				int defaultFlag = TrustlyActivity.defaultFlag;
				TrustlyActivity.logDebugMessage("checkout aborted from the Trustly bridge", activity.isDebugEnabled());
				// runOnUiThread makes finish run on the UI thread whichever thread calls invoke.
				activity.runOnUiThread(activity::finish);
				return Unit.INSTANCE;
			}
		}
	}
}

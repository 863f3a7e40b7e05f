/*
 * Stand-in for the China Mobile billing and sign-in SDK, which is not available here. It has no
 * sign-in service and takes no payment: sign-in answers 22 with an empty ID, every purchase answers
 * unpaid (2). The more-games notice and the exit prompt are plain Android views.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class GameInterface {
	public interface ILoginCallback {
		void onResult(int resultCode, String userID, Object object);
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object object);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity, String gameName, String provider,
			String serviceTel, String appId, ILoginCallback callback) {
		callback.onResult(22, "", null);
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		callback.onResult(2, billingIndex, null);
	}

	public static void viewMoreGames(Context context) {
		Toast.makeText(context, "More games", Toast.LENGTH_SHORT).show();
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}
}

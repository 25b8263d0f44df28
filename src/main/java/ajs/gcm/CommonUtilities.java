package ajs.gcm;

import android.content.Context;
import android.content.Intent;

/*
 * Class with methods to display messages
 * */
public final class CommonUtilities {

	public static final String TAG="Ajx GCM";
	public static final String SERVER_URL = "https://server.example:8094/AWS_FMCG/GCMNotification";

	//Google project id 
	public static final String SENDER_ID = "YOUR_SENDER_ID"; 

	/**
	 * Receivers must register for this exact action string to get these broadcasts, so changing it
	 * disconnects them.
	 */
	public static final String DISPLAY_MESSAGE_ACTION =
			"com.dratatec.fmcg.DISPLAY_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";

	/*
	 * broadcast messages to connected device
	 * */
	public static void displayMessage(Context context, String message) {
		// The message text travels as an extra under EXTRA_MESSAGE.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

}

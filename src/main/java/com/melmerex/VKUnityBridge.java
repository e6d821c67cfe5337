/*
 * Static bridge between Unity scripts and the VK Android SDK. Unity calls init, login, callAPI and
 * getAccessToken, and results go back through UnityPlayer.UnitySendMessage to a game object named
 * VKUnityBridge. init must run first: it sets up the SDK, stores the context, starts a token
 * tracker and resets the flags. The flags isLoggingIn and apiCallRunning mark a login or request
 * in progress. Tokens are passed as "accessToken;userId".
 */
package com.melmerex;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.util.VKUtil;

import java.util.Map;

public class VKUnityBridge {
	static final int BILLING_API_VERSION = 3;
	
	/**
	 * Kept in a static field so the tracker stays referenced after init returns.
	 */
	static VKAccessTokenTracker vkAccessTokenTracker;
	
	public static void init( String app_id, Context ctx )
	{
		Log.d( "VKUnityBridge", "Hello from VKUnityBridge" );
		Log.d( "VKUnityBridge", "App_id " + app_id );
		// A non-numeric app id makes parseInt throw here, before the tracker, the context or the
		// flags are set.
		VKSdk.customInitialize( ctx, Integer.parseInt(app_id), "" );
		vkAccessTokenTracker = new VKAccessTokenTracker() {
            @Override
            public void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken) {
                // Whenever the token becomes null, login is started again on the current Unity
                // activity.
                if (newToken == null) {
                    VKSdk.login(UnityPlayer.currentActivity);
                }
            }
        };
        vkAccessTokenTracker.startTracking();
        _context = ctx;
		// Uses _context, so it must follow the assignment above; only the first fingerprint is
		// logged.
		Log.d( "VKUnityBridge", VKUtil.getCertificateFingerprint( _context, _context.getPackageName() )[0] );
		if ( VKSdk.wakeUpSession( ctx ) )
		{
			Log.d( "VKUnityBridge", "Reusing old session" );
		}
		isLoggingIn = false;
		apiCallRunning = false;
	}
	
	public static void onDestroy()
	{
	}

    /**
     * Set by login and cleared by onLoginFinished or init.
     */
    public static boolean isLoggingIn;
	
	private static Context _context;
    
	public static void login( String scope ) 
	{
		Log.d( "VKUnityBridge", "logging in with scope = " + scope );
		// The scopes arrive as one comma-separated string, e.g. "friends,wall" gives two entries;
		// spaces next to commas are not trimmed.
		String[] scopes = scope.split( "," );
		VKSdk.login(UnityPlayer.currentActivity, scopes);
		Log.d( "VKUnityBridge", "SDK called for login" );
		isLoggingIn = true;
	}
	
	public static boolean isLoggedIn()
	{
		return VKSdk.isLoggedIn();
	}
	
	/**
	 * On success it sends "token;userId". On failure it sends ";;cancelled" for VK_CANCELED and
	 * ";;failed" otherwise, so empty first fields mark a failure.
	 */
	public static void onLoginFinished( boolean result, VKAccessToken access_token, VKError error )
	{
		isLoggingIn = false;
		Log.d( "VKUnityBridge", "onLoginFinished, result = " + Boolean.toString( result ));
		if ( result )
		{
			// On success access_token must be non-null, or this line throws.
			String response = access_token.accessToken + ";" + access_token.userId;
			UnityPlayer.UnitySendMessage( "VKUnityBridge", "onLoginFinished", response );
		}
		else
		{
			String reason = "failed";
			if (error != null) {
				Log.d("VKUnityBridge", "Error logging in: " + error.toString());
				if (error.errorCode == VKError.VK_CANCELED)
					reason = "cancelled";
			}
			UnityPlayer.UnitySendMessage( "VKUnityBridge", "onLoginFinished", ";;" + reason );
		}
	}

	public static boolean apiCallRunning;
	/**
	 * Reports only while a call is marked running, so a repeat error or one after onComplete sends
	 * nothing; a null reason is sent as an empty string.
	 */
	public static void onAPIError( String reason )
	{
		if (apiCallRunning) {
			apiCallRunning = false;
			UnityPlayer.UnitySendMessage( "VKUnityBridge", "onRequestFailed", reason==null?"":reason);
		}
	}
	
	public static void callAPI( String method, Map<String, Object> parameters )
	{
		Log.d( "VKUnityBridge", "Calling API" );
		// One flag serves every call, so overlapping calls share it and the first to finish clears
		// it.
		apiCallRunning = true;
		VKRequest r = new VKRequest(method, new VKParameters(parameters));
        // Only the raw response.responseString is forwarded to Unity.
        r.parseModel = false;
        r.executeWithListener( new VKRequest.VKRequestListener() {
        	@Override
        	public void onComplete(VKResponse response) {
                apiCallRunning = false;
            	Log.d( "VKUnityBridge", "SDK resulted with: " + response.responseString );
            	UnityPlayer.UnitySendMessage( "VKUnityBridge", "onRequestFinished", response.responseString );
            }
        	
        	@Override
            public void onError(VKError error) {
                Log.d("VKUnityBridge", "SDK resulted with: " + error.errorMessage);
                Log.d("VKUnityBridge", "Error: " + error.toString());
                // Goes through onAPIError so the flag is cleared in one place.
                onAPIError( error.errorMessage );
            }
        	
            // Failed intermediate attempts send nothing; only onError reports a failure.
            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
            }
        });
	}
	
	public static String getAccessToken()
	{
		VKAccessToken access_token = VKSdk.getAccessToken();
		// Without a token it returns ";", so the caller still gets two empty fields.
		if ( access_token == null )
			return ";";
		String response = access_token.accessToken + ";" + access_token.userId;
		Log.d( "VKUnityBridge", "getAccessToken, user_id = " + access_token.userId );
		return response;
	}
	
	/**
	 * Only logs the receipt.
	 */
	public static void onPurchaseComplete( String receipt )
	{
		Log.d( "VKUnityBridge", "onPurchaseComplete, receipt = " + receipt );
	}
}

/*
 * Runs on the IntentService worker thread for each GCM intent and turns it into a status-bar
 * notification. onHandleIntent picks a handler from the message type: send-error and deleted types
 * are wrapped as a title/message JSON string for sendNotification, while regular messages parse
 * the "m" extra and dispatch on its Notification_type, "2" to the offer builder and "3" to the
 * jackpot-winner builder. Each builder passes the raw JSON to the activity it opens as the
 * "greetjson" extra. sendNotification posts under the random id nd, whereas the offer and winner
 * builders share notifyID and replace each other. After dispatch, the wake lock held through
 * GcmBroadcastReceiver is released.
 */
package com.lordevia.kbc2015.restapi;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lordevia.kbc2015.Dashboard_Jackpot;
import com.lordevia.kbc2015.JackpotPayment;
import com.lordevia.kbc2015.JackpotQuestion;
import com.lordevia.kbc2015.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Service To Handle When the GCM Server Sent Push Notification To Device.
 */
public class GCMNotificationIntentService extends IntentService {

	// Sets an ID for the notification, so it can be updated
	public static final int notifyID = 9001;
	NotificationCompat.Builder builder;

	/**
	 * IntentService uses the given string as the name of its worker thread.
	 */
	public GCMNotificationIntentService() {
        super("GcmIntentService");

    }
	/**
	 * Notification id for sendNotification, drawn again for each intent: nextInt(8999) yields 0 to
	 * 8998, so nd falls between 1000 and 9998.
	 */
	int nd;
	Random rd = new Random();
		
	/**
	 * Scales by screen density relative to 3: density 2.0 gives about 0.67, and density 3.0 gives
	 * 1.0.
	 */
	public static float getImageFactor(Resources r) {
	    DisplayMetrics metrics = r.getDisplayMetrics();
	    float multiplier=metrics.density/3f;
	    return multiplier;
	}
	public static final String TAG = "GCMNotificationIntentService";
	@Override
	protected void onHandleIntent(Intent intent) {
		nd = rd.nextInt(8999) + 1000;
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);
		// An intent with no extras posts nothing, but it still reaches the wake-lock release
		// below.
		if (!extras.isEmpty()) { 
			
			// The message type picks the handler; only regular messages read the "m" payload. The
			// error types go to sendNotification as the JSON (title, message) that it reads.
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
				sendNotification("{\"title\":\"Send error\",\"message\":" + JSONObject.quote(extras.toString()) + "}");
				else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
				sendNotification("{\"title\":\"Deleted messages on server\",\"message\":" + JSONObject.quote(extras.toString()) + "}");
				// If it's a regular GCM message, do some work. 
				else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(
				messageType)) {

					Log.e("ms1",""+extras.get("m"));
				// Messages without an "m" extra are ignored.
				if(extras.get("m")!=null){
			
				try {
					
					// getString throws JSONException when Notification_type is missing; the catch
					// below only logs it, so no notification is posted.
					JSONObject jsonObj = new JSONObject(extras.get("m").toString());
					String notifytp = jsonObj.getString("Notification_type");
					
					Log.e("cccnotify", "ress-"+jsonObj.toString());
					
					// Only "2" and "3" post anything; "111" and every other type are accepted and
					// dropped.
					if(notifytp.equals("2"))
					{
					// The handler gets the unparsed string and parses it again itself, so it can
					// hand it to the activity unchanged.
					sendNotification_offer("" + extras.get("m"));
					}
					else if(notifytp.equals("3"))
					{
						sendNotification_JackpotWinner("" + extras.get("m"));
						
					}
					else if(notifytp.equals("111"))
					{
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			}
			}
		}    
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	// Put the message into a notification and post it.
	
	String message_server;
	String ideaid;
	/**
	 * Reads title and message from greetMsg; if the JSON is malformed or either key is missing,
	 * the exception is swallowed and nothing is posted, unlike the offer and winner builders.
	 */
	private void sendNotification(String greetMsg) {
		 Intent resultIntent = new Intent(this, JackpotPayment.class);
	        resultIntent.putExtra("greetjson",greetMsg);
	        resultIntent.setAction("android.intent.action.MAIN") ;
	        resultIntent.addCategory("android.intent.category.LAUNCHER") ; 
	      
	        // FLAG_ONE_SHOT lets this pending intent be sent only once.
	        PendingIntent resultPendingIntent =
	        		PendingIntent.getActivity(this, 0, resultIntent,PendingIntent.FLAG_ONE_SHOT);
		 try {
		JSONObject jsonObj = new JSONObject(greetMsg);
		  NotificationManager mNotificationManager = 
				  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		  NotificationCompat.Builder mNotifyBuilder;
		  // The placeholder text set here is replaced below by the server's message.
		  mNotifyBuilder = new NotificationCompat.Builder(this).setContentTitle(jsonObj.getString("title"))
		          .setContentText("You've received new messages.")
		          .setSmallIcon(R.mipmap.ic_launcher);
		  
		  mNotifyBuilder.setContentIntent(resultPendingIntent);
		  mNotifyBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE| Notification.DEFAULT_LIGHTS);
		  
		  // Set the content for Notification 
		  Log.e("jsonObj", jsonObj.getString("message"));
		  message_server = jsonObj.getString("message");
		  // The message is kept in message_server and wrapped in an HTML h4 with a fixed font
		  // color, which Html.fromHtml turns into styled text.
		  mNotifyBuilder.setContentText(Html.fromHtml("<h4><font color=#798456>"+message_server+"</font></h4>"));
		  // Set autocancel
		  mNotifyBuilder.setAutoCancel(true);
		  mNotificationManager.notify(nd,mNotifyBuilder.build());
			} catch (Exception e) {
			}
	}
	/**
	 * Blocks on the calling thread, which here is the IntentService worker. An empty or schemeless
	 * URL throws MalformedURLException, an IOException, so the method returns null, as it does on
	 * any read failure.
	 */
	public Bitmap getBitmapFromURL(String strURL) {
	    try {
	        URL url = new URL(strURL);
	        HttpURLConnection connection = (HttpURLConnection) url
	                .openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        connection.disconnect();
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	
	
	/**
	 * Unlike sendNotification, a parse failure leaves the values not yet read empty and still
	 * posts the notification; an empty imgUrl just yields no picture.
	 */
	private void sendNotification_offer(String greetMsg)
	{
		String message ="";
		String imgUrl = "";
		String title = "";
		 Intent resultIntent = new Intent(this, JackpotQuestion.class);
	        resultIntent.putExtra("greetjson",greetMsg);
	        resultIntent.setAction("android.intent.action.MAIN") ;
	        resultIntent.addCategory("android.intent.category.LAUNCHER") ; 
	      
	        PendingIntent resultPendingIntent =
	        		PendingIntent.getActivity(this, 0, resultIntent,PendingIntent.FLAG_ONE_SHOT);
		
		 try {
		JSONObject jsonObj = new JSONObject(greetMsg);
		title = jsonObj.getString("title");
		message = jsonObj.getString("message");
		imgUrl = jsonObj.getString("offer_image");
		 Log.e("jsonObjjjject","notificationreceivedfromserver---"+ message+imgUrl+title);
		} catch (Exception e) {
		}
		 NotificationManager mNotificationManager = 
				  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		  NotificationCompat.Builder mNotifyBuilder;
		  mNotifyBuilder = new NotificationCompat.Builder(this).setContentTitle(title)
		          .setContentText("You've received new messages.")
		          .setSmallIcon(R.drawable.icon);
		  
		  NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();

		  Bitmap bmURL = getBitmapFromURL(imgUrl);

		  // Only the bigPicture call depends on the download; setSummaryText on the next line runs
		  // in every case.
		  if (bmURL != null)
		         bigPicStyle.bigPicture(bmURL);
		         bigPicStyle.setSummaryText(message);

		  mNotifyBuilder.setStyle(bigPicStyle);
		  mNotifyBuilder.setContentIntent(resultPendingIntent); 	
		  mNotifyBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE| Notification.DEFAULT_LIGHTS);
		  
		  // The collapsed text repeats the title; the message appears only as the big-picture
		  // summary.
		  mNotifyBuilder.setContentText(Html.fromHtml("<h4><font color=#798456>"+title+"</font></h4>"));
		  // Set autocancel
		  mNotifyBuilder.setAutoCancel(true);
		  // notifyID is fixed, so a new offer replaces any offer or winner notification still
		  // showing.
		  mNotificationManager.notify(notifyID,mNotifyBuilder.build());
		

	}
/**
 * Follows the same steps and reads the same JSON keys as sendNotification_offer, but a tap opens
 * Dashboard_Jackpot and the log tag differs.
 */
private void sendNotification_JackpotWinner(String greetMsg)
	{
	String message ="";
	String imgUrl = "";
	String title = "";
		 Intent resultIntent = new Intent(this, Dashboard_Jackpot.class);
	        resultIntent.putExtra("greetjson",greetMsg);
	        resultIntent.setAction("android.intent.action.MAIN") ;
	        resultIntent.addCategory("android.intent.category.LAUNCHER") ; 
	      
	        PendingIntent resultPendingIntent =
	        		PendingIntent.getActivity(this, 0, resultIntent,PendingIntent.FLAG_ONE_SHOT);
		
		 try {
		JSONObject jsonObj = new JSONObject(greetMsg);
		title = jsonObj.getString("title");
		message = jsonObj.getString("message");
		imgUrl = jsonObj.getString("offer_image");
		 Log.e("jsonObjjjjectWinner","notificationwinner---"+ message+imgUrl+title);
		} catch (Exception e) {
		}
		 NotificationManager mNotificationManager = 
				  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		  NotificationCompat.Builder mNotifyBuilder;
		  mNotifyBuilder = new NotificationCompat.Builder(this).setContentTitle(title)
		          .setContentText("You've received new messages.")
		          .setSmallIcon(R.drawable.icon);
		  
		  NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();

		  Bitmap bmURL = getBitmapFromURL(imgUrl);

		  if (bmURL != null)
		         bigPicStyle.bigPicture(bmURL);
		         bigPicStyle.setSummaryText(message);

		  mNotifyBuilder.setStyle(bigPicStyle);
		  mNotifyBuilder.setContentIntent(resultPendingIntent); 	
		  mNotifyBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE| Notification.DEFAULT_LIGHTS);
		  
		  mNotifyBuilder.setContentText(Html.fromHtml("<h4><font color=#798456>"+title+"</font></h4>"));
		  // Set autocancel
		  mNotifyBuilder.setAutoCancel(true);
		  mNotificationManager.notify(notifyID,mNotifyBuilder.build());
		

	}

}

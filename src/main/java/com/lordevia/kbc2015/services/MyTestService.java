/*
 * Uploads locally stored game results to the server in the background, then marks the games the
 * server accepted as synced. onHandleIntent checks connectivity through Powr and only then calls
 * syncGameData. syncGameData reads the user id from the "LoginPrefs" preferences and turns each
 * row of DBAdapter.getupdatedata into a JSON object. It closes the database and POSTs the whole
 * array to QBQueries.SUBMITDATA. When the reply's success flag is 1, it reopens the database and
 * calls update_sync_data for each gameid the server returns.
 */
package com.lordevia.kbc2015.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;

import com.lordevia.kbc2015.database.DBAdapter;
import com.lordevia.kbc2015.restapi.QBQueries;
import com.lordevia.kbc2015.restapi.TAGS;
import com.lordevia.kbc2015.widget.Powr;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As an IntentService, this handles one intent at a time on a worker thread, so the blocking HTTP
 * call below stays off the main thread.
 */
public class MyTestService extends IntentService {

    PackageManager packageManager;
    /**
     * This adapter is built before the service has a context. syncGameData always replaces it before
     * use.
     */
    private DBAdapter dba = new DBAdapter(this);

    public MyTestService() {
        super(MyTestService.class.getName());
        // If the process dies before onHandleIntent returns, the system restarts the service and
        // redelivers the most recent intent.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.e("MyTestService", "chk Service running");

        // Without a network, the intent is dropped after a log line, and nothing here retries it.
        if (Powr.NetworkAvailability(getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Log.e("service", "internet available");
            syncGameData();
        } else {
            Log.e("service", "internet not available");
        }
    }

    private void syncGameData() {

        dba = new DBAdapter(this);
        final SharedPreferences settings = getApplicationContext().getSharedPreferences("LoginPrefs", MODE_PRIVATE);
        // An empty default marks a user who is not logged in; such rows are later sent with
        // user_id "0".
        String user_id = settings.getString("uid", "");

        Log.e("smsapi", "api call hearrr.....1111");
        dba.open();
        // Columns are read by index 0 to 7 below, so the query's column order must match the JSON
        // keys they fill.
        Cursor c = dba.getupdatedata();

        JSONArray jsonarrmain = new JSONArray();
        JSONObject json = null;


        if (c != null && c.getCount() > 0) {
            // The slot index advances only after a row is fully built, so a row that throws leaves
            // no gap in the array.
            int i = 0;
            // getupdatedata has moved to the first row: step back so the loop sends it too.
            c.moveToPosition(-1);

            while (c.moveToNext()) {

            json = new JSONObject();
            try {

                json.put("game_updated", c.getString(0));
                json.put("game_category", c.getString(1));
                json.put("game_id", c.getInt(2));
                json.put("game_datetime", c.getString(3));
                Log.e("game_datetime-", c.getString(3));
                Log.e("gamepointtt-", c.getString(4));
                json.put("game_point", c.getString(4));
                json.put("game_duration", c.getString(5));
                json.put("game_question", c.getString(6));
                json.put("game_quite", c.getString(7));

                // number of correct answers derived from the prize level reached
                String correctans = "";
                // Maps the prize amount in column 4 to the number of questions answered: for
                // example "80000" gives "5" and "50000000" gives "15". Any other amount, such as
                // "0", leaves correct_answer as the empty string.
                if (c.getString(4).equals("5000")) {
                    correctans = "1";
                    Log.e("five thousands", "5000");
                } else if (c.getString(4).equals("10000")) {
                    correctans = "2";
                } else if (c.getString(4).equals("20000")) {
                    correctans = "3";
                } else if (c.getString(4).equals("40000")) {
                    correctans = "4";
                } else if (c.getString(4).equals("80000")) {
                    correctans = "5";
                } else if (c.getString(4).equals("160000")) {
                    correctans = "6";
                } else if (c.getString(4).equals("320000")) {
                    correctans = "7";
                } else if (c.getString(4).equals("640000")) {
                    correctans = "8";
                } else if (c.getString(4).equals("1250000")) {
                    correctans = "9";
                } else if (c.getString(4).equals("2500000")) {
                    correctans = "10";
                } else if (c.getString(4).equals("5000000")) {
                    correctans = "11";
                } else if (c.getString(4).equals("10000000")) {
                    correctans = "12";
                } else if (c.getString(4).equals("20000000")) {
                    correctans = "13";
                } else if (c.getString(4).equals("30000000")) {
                    correctans = "14";
                } else if (c.getString(4).equals("50000000")) {
                    correctans = "15";
                    Log.e("five crores", "50000000");
                } else {
                    Log.e("outofrange", "outofrange");
                }

                json.put("correct_answer", correctans);

                // An empty uid, or the literal text "null", is sent as user_id "0".
                if (user_id != null && !user_id.equals("") && !user_id.equals("null") && !user_id.equals(null)) {
                    Log.e("log", "loggedIn" + user_id);
                    json.put("user_id", user_id);
                } else {
                    Log.e("log", "NotloggedIn");
                    json.put("user_id", "0");
                }

                jsonarrmain.put(i, json);
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    } else {
        Log.e("Resulttttttttt", "0");
    }

    // The cursor and the database are closed before the network call, and the database is
    // reopened only if the server reports success.
    c.close();
    dba.close();

        Log.e("jsonarrrrr-length", String.valueOf(jsonarrmain.length()));

    // No request is made when there is nothing to send, which includes a null or empty cursor.
    if(jsonarrmain.length()>0)
    {

        HttpClient client = new DefaultHttpClient();
        // Only the connect timeout, 100000 ms or 100 seconds, is set here, so reads use the
        // client's default.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 100000);
        HttpPost post;
        try {

            post = new HttpPost(QBQueries.SUBMITDATA);

            ArrayList<NameValuePair> nVP = new ArrayList<NameValuePair>(2);
            // The whole array travels as a single form field, game_data, holding the serialized
            // JSON text.
            nVP.add(new BasicNameValuePair("game_data", jsonarrmain.toString()));

            Log.e("UrlService", "---->" + QBQueries.SUBMITDATA.toString());
            Log.e("JsonParamsToServerLocal", "connectednet------->" + nVP.toString());

            // UrlEncodedFormEntity sends the pair as an application/x-www-form-urlencoded body.
            post.setEntity(new UrlEncodedFormEntity(nVP));
            HttpResponse response = client.execute(post);

            if (response != null) {
                Log.e("postData", response.getStatusLine().toString());

                String resp_body = EntityUtils.toString(response.getEntity());
                Log.e("resp_body", resp_body.toString());

                // instantiate our json parser
                JSONObject jSonIt = new JSONObject(resp_body.toString());

                // A missing success key throws and lands in the catch below; any value other than
                // 1 leaves every row unmarked.
                if (jSonIt.getInt(TAGS.TAG_SUCCESS) == 1) {
                    JSONArray synced_games = jSonIt.getJSONArray("data");

                    dba.open();
                    // The server's returned list, not the list that was sent, decides which local
                    // games get marked as synced.
                    for (int i = 0; i < synced_games.length(); i++) {
                        JSONObject json_data = synced_games.getJSONObject(i);
                        Log.e("idddd--", json_data.getString("gameid"));
                        // gameid arrives as a string and is parsed to int; a non-numeric id throws
                        // NumberFormatException, which stops marking the remaining ids.
                        dba.update_sync_data(Integer.parseInt(json_data.getString("gameid")));
                    }
                    dba.close();
                }
            } else {
                Log.e("postData", "fail responseeee");
            }
        }
            catch (Exception ex) {
            ex.printStackTrace();
            Log.e("error", ex.getMessage());
        }
        // Runs after both success and failure, releasing the client's connections.
        client.getConnectionManager().shutdown();

        }
    }
}

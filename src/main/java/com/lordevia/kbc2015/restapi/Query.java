/*
 * Sends form-encoded HTTP requests with Apache HttpClient and returns the response body as text.
 * performQuery does the blocking work: it builds a client with QBQueries' timeouts, issues a POST
 * or GET, and reads the body line by line. performQueryAsync runs performQuery on a new thread and
 * posts the result through a static Handler to the ResultDelegate method that matches the verb.
 * The Handler, the context and the timing fields are static, so all callers share them.
 */
package com.lordevia.kbc2015.restapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class Query {

    /**
     * These fields are static and shared by every call, including calls made from background
     * threads; performQuery keeps its stream, response and text in its own locals.
     */
    static JSONObject jObj = null;
    static HttpPost _PostQuery = null;
    public static SharedPreferences _Preferences = null;
    public static Context _ApplicationContext = null;

    /**
     * Created lazily by the first performQueryAsync call, on that caller's thread, which must have
     * a Looper; every later result is posted to that same thread, whichever thread made the call.
     */
    private static Handler _Handler = null;

    /**
     * Start and end stamps for the timing log; overlapping async calls overwrite time0, so a
     * logged duration runs from the most recent call's start.
     */
    private static long time0, time1;

    /**
     * Blocks until the whole response is read or QBQueries' timeouts pass, so call it off the main
     * thread; a failed request returns an empty string. Post sends _UserData as a form body; Get
     * appends it as a UTF-8 query string.
     */
    public static String performQuery(QueryMethod _QueryMethod,
                                      String _Query, List<NameValuePair> _UserData) {
        // Sets HTTP/1.1 and the two 30-second timeouts; a stalled connect or read ends in an
        // IOException, which is caught below.
        HttpParams _HttpParams = new BasicHttpParams();
        _HttpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                HttpVersion.HTTP_1_1);
        HttpConnectionParams.setConnectionTimeout(_HttpParams, QBQueries.TIME_OUT_CONNECTION);
        HttpConnectionParams.setSoTimeout(_HttpParams, QBQueries.TIME_OUT_SOCKET);
        HttpClient _HttpClient = new DefaultHttpClient(_HttpParams);
        HttpResponse _HttpResponse;
        HttpEntity _HttpEntity;
        InputStream is = null;
        String json = "";
        Log.i("j1", "some1" + _HttpClient);
        // Any request failure below is only logged and leaves is null, so the read step ends with
        // an empty string.
        try {
            Log.i("j1", "start");

            if (_QueryMethod == QueryMethod.Post) {
                Log.i("j1", "some");
                HttpPost httpPost = new HttpPost(_Query);
                Log.i("j1", "some2" + httpPost);
                // Turning off Expect: 100-continue sends the form body with the headers instead of
                // waiting for the server's interim reply.
                httpPost.getParams().setParameter(
                        CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
                httpPost.setHeader("Accept", "application/json");
                httpPost.setEntity(new UrlEncodedFormEntity(_UserData));
                Log.i("gg", String.valueOf(new UrlEncodedFormEntity(_UserData)));
                Log.i("j1", "some2" + httpPost);
                _HttpResponse = _HttpClient.execute(httpPost);
                Log.i("j1", "some3" + _HttpResponse);
                _HttpEntity = _HttpResponse.getEntity();
                Log.i("j1", "some4" + _HttpEntity);
                is = _HttpEntity.getContent();
                Log.i("j1", "get over" + is);

            } else if (_QueryMethod == QueryMethod.Get) {

                Log.i("j1", "tryqqqqqqqqqqqqqq");

                // Form-encodes the pairs; for example, (id, 7) and (name, a b) become
                // id=7&name=a+b, and an empty list still leaves a trailing "?".
                String param = URLEncodedUtils
                        .format(_UserData, "utf-8");
                String url_get = _Query + "?" + param;
                HttpGet httpGet = new HttpGet(url_get);
                _HttpResponse = _HttpClient.execute(httpGet);
                _HttpEntity = _HttpResponse.getEntity();
                is = _HttpEntity.getContent();
                Log.i("j91", String.valueOf(is));

            } else {
                Log.i("elseeeeeeeeeeeee", "else....");
            }
        } catch (UnsupportedEncodingException e) {
            Log.i("j1", e.toString());
        } catch (ClientProtocolException e) {
            Log.i("j2", e.toString());
        } catch (IOException e) {
            Log.i("j3", e.toString());
        }

        try {
            // Decodes bytes as ISO-8859-1; readLine drops each line ending and a \n is appended,
            // so a non-empty result ends in a newline and CRLF becomes LF.
            BufferedReader _BufferedReader = new BufferedReader(
                    new InputStreamReader(is, "iso-8859-1"), 8);
            Log.i("22222222222", String.valueOf(_BufferedReader));
            StringBuilder _StringBuilder = new StringBuilder();
            String line = null;
            while ((line = _BufferedReader.readLine()) != null) {
                Log.i("1", line);
                _StringBuilder.append(line + "\n");
            }
            is.close();
            json = _StringBuilder.toString();
            Log.i("j6", json);
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        } finally {
            // closes the connection, and with it the stream, whether or not the read finished
            _HttpClient.getConnectionManager().shutdown();
        }
        // Empty when any step failed; a caller cannot tell that apart from a genuinely empty body.
        return json;
    }

    public static void performQueryAsync(Context _AContext,
                                         final QueryMethod _QueryMethod, final String _Query,
                                         final List<NameValuePair> _UserData,
                                         final ResultDelegate _Delegate,
                                         final QBQueries.QBQueryType _QueryType) {

        // Overwritten by every call, so _ApplicationContext holds the context of the most recent
        // caller.
        _ApplicationContext = _AContext;

        if (_Handler == null) {
            _Handler = new Handler();
        }

        time0 = System.currentTimeMillis();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The blocking request runs here, off the caller's thread.
                final String result = performQuery(_QueryMethod, _Query,
                        _UserData);
                Log.i("result", result);
                time1 = System.currentTimeMillis();
                long deltaT = time1 - time0;
                Log.d("TOTAL TIME", "Execute Took " + deltaT + "ms");

                // Deliver the result on the thread that created the handler
                _Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only Post and Get results are delivered; the delete and put callbacks
                        // are never called from here.
                        switch (_QueryMethod) {
                            case Post:
                                _Delegate.postResultDelegate(_QueryType, result);
                                break;
                            case Get:
                                _Delegate.getResultDelegate(_QueryType, result);
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        }).start();
    }
}

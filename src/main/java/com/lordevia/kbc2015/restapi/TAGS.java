/*
 * Holds the string keys, and one Integer, shared as constants so callers name request and response
 * fields in one place. MyTestService reads TAG_SUCCESS from the server's JSON reply to decide
 * whether to mark games as synced.
 */
package com.lordevia.kbc2015.restapi;

public class TAGS {

    public static final Integer TAG_Sgn_id = 222222;
    public static final String TAG_USERLOGIN = "userlogin";
    public static final String TAG_USERSIGNUP = "usersignup";
    public static final String TAG_LOGINDATA = "logindata";
    public static final String TAG_JACKPOTWIN = "jackpotwin";
    public static final String TAG_USERINFO = "userinfo";
    public static final String TAG_POST = "post";
    /**
     * These keys are mixed-case, and org.json keys are case-sensitive, so they must match the
     * server's spelling exactly.
     */
    public static final String TAG_TOTALCORRECTANSWER = "TotalCorrectAnswer";
    public static final String TAG_TOTALGAMEPLAYED = "TotalGamePlayed";
    public static final String TAG_TOTALQUESTIONPLAYED = "TotalQuestionPlayed";
    public static final String TAG_TOTALSCORE = "TotalScore";
    public static final String TAG_TOTALAMOUNT = "sql_totalamt";


    public static final String GOOGLE_PROJ_ID = "YOUR_GOOGLE_PROJECT_ID";
    /**
     * Same value as TAG_USERINFO, so the two names reach the same field.
     */
    public final static String TAG_CLIENTINFO = "userinfo";
    /**
     * Same value as TAG_POST.
     */
    public static final String TAG_MYPOST = "post";

    /**
     * MyTestService reads this with getInt and treats only the value 1 as success.
     */
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_MESSAGE = "message";

    public static final String TAG_IMAGES = "images";
    /**
     * TAG_IMAGES_SUCCESS and TAG_SUCCESS_IMAGES hold the same value and can be used
     * interchangeably.
     */
    public static final String TAG_IMAGES_SUCCESS = "success_image";
    public static final String TAG_SUCCESS_IMAGES = "success_image";

    public static final String TAG_UPDATERESPONSE = "updateuser";

    public static final String TAG_POSTCITY = "post_city";
    public static final String TAG_POSTCATEGORY = "post_category";

    public static final String TAG_NOTIFICATIONLIST = "notification_list";

    public static final String TAG_GAMEINFO = "gameinfo";


    public static final String TAG_GETPOSTCITY = "select_post_city";
    public static final String TAG_GETPOSTCATEGORY = "select_post_category";

    public static final String TAG_CUSTOMALERT = "customalert";
    public static final String TAG_CATNAME = "customalertcategory";
    public static final String TAG_ALERT_POST = "post_alert";
    public static final String TAG_DAYSLEFT = "days_left";
    /**
     * Search
     **/
    public static final String TAG_GETPOSTCITY_SEARCH = "post_city";
    /**
     * This search key and the city search key above hold the same values as TAG_POSTCATEGORY and
     * TAG_POSTCITY.
     */
    public static final String TAG_GETPOSTCATEGORY_SEARCH = "post_category";

}

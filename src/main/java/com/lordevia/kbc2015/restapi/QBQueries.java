/*
 * Holds the constants Query uses to reach the quiz server: the connection and socket timeouts in
 * milliseconds, and the endpoint URLs, each built by appending a script name to the host and the
 * API path. HOST is read once, when the class loads, from the qbqueries.host system property, with
 * a built-in default when the property is unset.
 */
package com.lordevia.kbc2015.restapi;

public class QBQueries {

	/**
	 * The single tag value callers pass to performQueryAsync, which hands it back unchanged to the
	 * ResultDelegate.
	 */
	public enum QBQueryType {
		QBQueryLogin
	}
	
	public static final int TIME_OUT_CONNECTION= 30000;
	
	public static final int TIME_OUT_SOCKET = 30000;

	/**
	 * Must end in a slash, because REST_API and then each script name are joined by plain
	 * concatenation with no separator added.
	 */
	public static final String HOST = System.getProperty("qbqueries.host", "https://quizserver.example/");

	public static final String REST_API = "kbc2k1718/kbcapi/";

	public static final String SERVER_ZONE = HOST + REST_API;

	/**
	 * These URLs are fixed when the class is initialized, so later changes to the system property
	 * do not affect them.
	 */
	public static final String LOGIN = SERVER_ZONE + "kb78_login.php";
	public static final String REGISTER = SERVER_ZONE	+ "kb78_signup.php";
	public static final String SUBMITDATA = SERVER_ZONE	+ "kb78_submitdata.php";
	public static final String UPLOADPIC = SERVER_ZONE	+ "kb78_upload_pic.php";
	public static final String GETPROFILE = SERVER_ZONE	+ "kb78_getprofile.php";
	public static final String GETPROFILEDASHBOARD = SERVER_ZONE	+ "kb78_getdashboard_data.php";
	public static final String GETALLUSER = SERVER_ZONE	+ "kb78_getalluser.php";
	public static final String UPDATEPROFILE = SERVER_ZONE	+ "kb78_updateprofile.php";
	public static final String GETQUESTIONSUM = SERVER_ZONE	+ "kb78_getquestion.php";
	public static final String GETJACKPOTQUESTION_NEW = SERVER_ZONE	+ "kbc78_questioninsert_timerdifference.php";
	public static final String GETJACKPOTQUESTION = SERVER_ZONE	+ "kbc78_questioninsert.php";
	public static final String GETJACKPOTUPDATE = SERVER_ZONE	+ "kbc78_jackpotupdate.php";
	public static final String GETJACKPOTWINNER = SERVER_ZONE	+ "kb78_getJackpotwinner.php";
	public static final String GETTODAYUSER = SERVER_ZONE	+ "kb78_getgamedata_today.php";
	public static final String GETWEEKLYUSER = SERVER_ZONE	+ "kb78_getgamedata_weekly.php";
	public static final String GETALLTIMEUSER = SERVER_ZONE	+ "kb78_getgamedata_alltime.php";
	public static final String SENDPAYMENTDATA = SERVER_ZONE	+ "kb78_paymentdata.php";
	public static final String FORGETPASSWORD = SERVER_ZONE	+ "kb78_forgetpassword.php";
	public static final String GETJACKPOTWININFO = SERVER_ZONE	+ "cronjob_getWinner.php";
	public static final String GETJACKPOTWINNERLIST = SERVER_ZONE	+ "kb78_getJackpotWinnerlist.php";
}

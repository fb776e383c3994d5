/*
 * Receives query results on the Handler's thread; performQueryAsync calls only the post and get
 * methods, passing back the caller's query type.
 */
package com.lordevia.kbc2015.restapi;

public interface ResultDelegate {
	
	public void postResultDelegate(QBQueries.QBQueryType _QueryType, String result);

	public void deleteResultDelegate(QBQueries.QBQueryType _QueryType, String result);

	public void getResultDelegate(QBQueries.QBQueryType _QueryType, String result);
	
	public void putResultDelegate(QBQueries.QBQueryType _QueryType, String result);

}

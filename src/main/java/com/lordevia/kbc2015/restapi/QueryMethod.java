/*
 * Request verbs for Query: Get sends a query string and Post sends a form body.
 */
package com.lordevia.kbc2015.restapi;

public enum QueryMethod {
	Get, Post
}

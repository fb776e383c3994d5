/*
 * Holds shared static values: the constants ONE to FOUR, three public question strings that start
 * empty and may be reassigned from anywhere, and a private map from FRED_TEXT and DAVE_TEXT to int
 * arrays.
 */
package com.lordevia.kbc2015;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Share {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static String correct_question = "";
    public static String incorrect_question = "";
    public static String all_question = "";
    public static final String FRED_TEXT = "fred";
    public static final String DAVE_TEXT = "dave";

    /**
     * The wrapper blocks put and remove, though the arrays inside stay writable.
     */
    private static final Map<String, int[]> myMap = Collections.unmodifiableMap(new HashMap<String, int[]>() {{
        put(FRED_TEXT, new int[]{ONE, TWO, FOUR});
        put(DAVE_TEXT, new int[]{TWO, THREE});
    }});
}

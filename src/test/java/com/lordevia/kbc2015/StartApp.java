package com.lordevia.kbc2015;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quizserver.QuizServer;

/**
 * The app's start command (mvn -q test -Dtest=StartApp): the stand-in server on loopback, then
 * SplashActivity through the first-run import to HomeScreen, whose texts and buttons are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        System.out.println("Quiz server: " + QuizServer.ensureStarted());
        HomeScreen home = HomeScreenTest.start().get();
        System.out.println("HomeScreen shows:");
        print(home.getWindow().getDecorView());
    }

    private static void print(View v) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            String name = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
            System.out.println("  " + name + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}

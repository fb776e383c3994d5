package com.lordevia.kbc2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordevia.kbc2015.database.importdatabase;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher. On the first run (no mqqq.sql yet) the bundled database is copied over the app's
 * database file; a later start keeps the games played. Then HomeScreen opens.
 */
public class SplashActivity extends Activity {
    public static InputStream databaseInputStream1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getDatabasePath("mqqq.sql").exists()) {
            try {
                databaseInputStream1 = getAssets().open("mqqq.sql");
                importdatabase.copyDataBase(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        startActivity(new Intent(SplashActivity.this, HomeScreen.class));
        finish();
    }
}

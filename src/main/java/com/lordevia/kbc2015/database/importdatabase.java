package com.lordevia.kbc2015.database;

import android.content.Context;

import com.lordevia.kbc2015.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class importdatabase
{
    /**
     * Overwrites the app's database file (the context's path for mqqq.sql) with
     * SplashActivity.databaseInputStream1. Run it before DBAdapter opens the file. Errors are only
     * printed, so a partial file can remain.
     */
    public static void copyDataBase(Context context)
    {
        try
        {
            File file = context.getDatabasePath("mqqq.sql");
            file.getParentFile().mkdirs();
            OutputStream myOutput = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            InputStream myInput = SplashActivity.databaseInputStream1;
           
            int length;
     
            while((length=myInput.read(buffer))>0)
            {
              myOutput.write(buffer, 0, length);
            }
     
            myInput.close();
            myOutput.flush();
            myOutput.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    }

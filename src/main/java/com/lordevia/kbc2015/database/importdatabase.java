package com.lordevia.kbc2015.database;

import com.lordevia.kbc2015.SplashActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class importdatabase
{
    /**
     * Overwrites the app's database file with SplashActivity.databaseInputStream1. Run it before
     * DBAdapter opens the file. Errors are only printed, so a partial file can remain.
     */
    public static void copyDataBase()
    {
        try
        {
            OutputStream myOutput = new FileOutputStream("/data/data/com.lordevia.kbc2015/databases/mqqq.sql");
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

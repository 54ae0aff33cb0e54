/*
 * Shows a full-screen splash for three seconds on a worker thread. It then prepares the app
 * database with DataBaseHelper.createDataBase, opens ActivityHome and finishes itself.
 */
package com.mob.learnlanguages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.mob.learnlanguages.dao.DataBaseHelper;

import java.io.IOException;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_screen);
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        DataBaseHelper dataBaseHelper = new DataBaseHelper(getApplicationContext());
                        dataBaseHelper.createDataBase();
                        Intent iHome = new Intent(SplashScreen.this, ActivityHome.class);
                        startActivity(iHome);
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        timerThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash from remaining behind another screen.
        finish();
    }
}

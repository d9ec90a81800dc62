/*
 * Runs a two-player countdown clock in which each player's button also shows the other player's
 * clock. Tapping one button stops the clock it shows and starts the clock on the other button.
 * start and cancel each build a new CountDownTimer from the milliseconds kept in runningMillis or
 * pausedMillis, and every tick writes back the remaining time plus the increment for the next
 * restart. The state field records which timer ticked last and is checked before each cancel,
 * while yenile resets both clocks from the Ayarlar statics.
 */
package com.zaltedor.satranc.cossatranc;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    Button startButton, cancelButton, settingsButton;
    /**
     * These defaults give 0:2:10 with no increment when every Ayarlar value is zero;
     * secondsSetting is the increment in seconds.
     */
    int breakSecondsSetting=10,minutesSetting=2,secondsSetting;
    /**
     * The flags mark whether the first-press text was already shown; state is 3 before any tick, 1
     * while runningTimer ticks and 2 while pausedTimer ticks.
     */
    short cancelFlag=0,startFlag=0,state=3;
    long hours=0;

    private long pausedMillis, runningMillis, reserveMillis;
    private TextView pausedTimeView, runningTimeView;
    private CountDownTimer pausedTimer, runningTimer;
    long seconds, minutes;
    MediaPlayer dingPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



        dingPlayer = MediaPlayer.create(this, R.raw.ding);
        startButton = (Button) findViewById(R.id.s_buton);
        startButton.setOnClickListener(btnClickListener);
        cancelButton = (Button) findViewById(R.id.b_buton);
        cancelButton.setOnClickListener(btnClickListener);

        // The time displays are the two buttons themselves, so s_buton shows the paused clock and
        // b_buton shows the running clock.
        pausedTimeView = (TextView) findViewById(R.id.s_buton);
        runningTimeView = (TextView) findViewById(R.id.b_buton);


        settingsButton = (Button) findViewById(R.id.ayar);

        View view = findViewById(R.id.s_buton);

        // Rotates the s_buton view by 180 degrees so its clock reads the right way up from the
        // opposite side.
        view.setRotation(180);

        // Unlike the check in yenile, this one ignores hours; yenile runs next and reads the
        // statics again anyway.
        if(Ayarlar.minutes > 0 || Ayarlar.breakSeconds>0){
            minutesSetting = Ayarlar.minutes;
            breakSecondsSetting = Ayarlar.breakSeconds;
            secondsSetting = Ayarlar.seconds;
            hours = Ayarlar.hours;

        }

        yenile();
    }

    /**
     * Stops the active clock so it doesn't tick on after the screen is gone, then frees the sound.
     */
    @Override
    protected void onDestroy() {
        // state only becomes 1 or 2 inside a tick, so the timer it names has been created; at 3
        // both timers are still null and nothing is cancelled.
        if (state == 2) {
            pausedTimer.cancel();
        } else if (state == 1) {
            runningTimer.cancel();
        }
        dingPlayer.release();
        super.onDestroy();
    }


    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.s_buton:
                    start();
                    break;
                case R.id.b_buton:
                    cancel();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Runs when s_buton is tapped: stops the clock shown on s_buton and counts down the one shown
     * on b_buton from runningMillis.
     */
    private void start() {
        String a="";

        if(startFlag==0){

            // On the first press only, the start time is shown one second lower when its seconds
            // part is zero, e.g. hours 0, minutes 2, breakSeconds 0 gives 0:1:59; otherwise the
            // configured time is shown.
            if(breakSecondsSetting<1 & minutesSetting>0)
            {a=hours+":"+(minutesSetting-1)+":"+59;
                runningTimeView.setText(""+a);}

            else if(breakSecondsSetting<1 & minutesSetting<1)
            {a=(hours-1)+":"+(59)+":"+59;

                runningTimeView.setText(""+a);}
            else {a = hours + ":" +
                    minutesSetting + ":" + breakSecondsSetting;

                runningTimeView.setText(a);

            }
            startFlag=1;
        }
        if (state == 2) {
            pausedTimer.cancel();
        }

        // A new timer is built on every press because a CountDownTimer keeps the duration it was
        // created with.
        runningTimer = new CountDownTimer(runningMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                state=1;
                cancelButton.setEnabled(true);
                startButton.setEnabled(false);
                startButton.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                startButton.invalidate();
                cancelButton.getBackground().clearColorFilter();
                cancelButton.invalidate();
                // Splits the remaining time, e.g. 3725000 ms gives hours 1, minutes 2, seconds 5;
                // these fields are shared with the other timer.
                seconds = (millisUntilFinished / 1000) % 60;
                minutes = (millisUntilFinished / (60000)) % 60;
                hours = (millisUntilFinished / (3600000));
                if(reserveMillis>millisUntilFinished+2000){}
                // Only the last tick's value survives, so after a pause this clock restarts with
                // its remaining time plus the increment, e.g. 83000 ms left and secondsSetting 5
                // gives 88000 ms.
                runningMillis = millisUntilFinished + (1000*secondsSetting);
                runningTimeView.setText(hours+":"+minutes+":"+seconds);
            }

            @Override
            public void onFinish() {
                runningTimeView.setText("Süre bitti!");
                // The last tick leaves seconds at 1, or at 0 when it falls inside the last second.
                if (seconds <= 1) {
                    dingPlayer.start();
                }

                // Disabling b_buton keeps the finished clock from handing over and restarting the
                // other side.
                cancelButton.setEnabled(false);
                cancelButton.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                startButton.invalidate();
            }
        };

        runningTimer.start();
    }


    /**
     * Mirror of start for b_buton: stops the clock shown on b_buton and counts down the one shown
     * on s_buton from pausedMillis, using the same first-press text rules.
     */
    private void cancel() {

        String b="";



        if(cancelFlag==0){

            if(breakSecondsSetting<1 & minutesSetting>0)
            {b=hours+":"+(minutesSetting-1)+":"+59;
                pausedTimeView.setText(""+b);}

            else if(breakSecondsSetting<1 & minutesSetting<1)
            {b=(hours-1)+":"+(59)+":"+59;
                pausedTimeView.setText(""+b);}
            else {b= hours + ":" +
                    minutesSetting + ":" + breakSecondsSetting;


                pausedTimeView.setText(""+b);}
            cancelFlag=1;
        }


        if (state == 1) {
            runningTimer.cancel();
        }

        pausedTimer = new CountDownTimer(pausedMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                seconds = (millisUntilFinished / 1000) % 60;
                minutes = (millisUntilFinished / (60000)) % 60;
                hours = (millisUntilFinished / (3600000));
                cancelButton.setEnabled(false);
                startButton.setEnabled(true);
                cancelButton.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                cancelButton.invalidate();
                startButton.getBackground().clearColorFilter();
                startButton.invalidate();
                // Stores the remaining time plus the increment for the next resume, as
                // runningTimer does.
                pausedMillis = millisUntilFinished+(1000*secondsSetting);
                state = 2;
                pausedTimeView.setText(hours+":"+minutes+":"+seconds);
            }

            @Override
            public void onFinish() {
                pausedTimeView.setText("Süre Bitti!");
                if(seconds <= 1) {
                    dingPlayer.start();
                }
                startButton.setEnabled(false);
                startButton.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                startButton.invalidate();
            }
        };

        pausedTimer.start();

    }

    /**
     * Stops whichever clock ticked last before opening the settings screen.
     */
    public void Gonder(View v) {
        if (state == 2) {
            pausedTimer.cancel();
        } else if (state == 1) {
            runningTimer.cancel();
        }

        Intent gec = new Intent(getApplicationContext(), Ayarlar.class);

        startActivity(gec);
    }



    /**
     * Stops the active clock and sends the user to the home screen; the activity itself is not
     * finished here.
     */
    public void kapat(View v) {
        if (state == 2) {
            pausedTimer.cancel();
        } else if (state == 1) {
            runningTimer.cancel();
        }
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(a);
    }

    public void kullan(View v) {

        Intent kulla = new Intent(getApplicationContext(), kullanim.class);

        startActivity(kulla);
    }

    /**
     * Resets both clocks: stops the active timer, re-enables only s_buton, loads any nonzero
     * Ayarlar values, and sets both remaining times and displays to the start time.
     */
    private void yenile(){
        if (state == 2) {
            pausedTimer.cancel();
        } else if (state == 1) {
            runningTimer.cancel();
        }

        startButton.setEnabled(true);
        cancelButton.setEnabled(false);


        cancelButton.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
        startButton.invalidate();

        if(Ayarlar.minutes > 0 || Ayarlar.breakSeconds>0 || Ayarlar.hours > 0){
            minutesSetting = Ayarlar.minutes;
            breakSecondsSetting = Ayarlar.breakSeconds;
            secondsSetting = Ayarlar.seconds;
            hours = Ayarlar.hours;

        }

        // The extra second covers the first tick, which arrives just under the full span; e.g. 0
        // hours, 2 minutes and 10 breakSeconds give 131000 ms, which first shows as 0:2:10.
        runningMillis = (hours * 3600 + minutesSetting * 60 + breakSecondsSetting + 1) * 1000;
        pausedMillis = (hours * 3600 + minutesSetting * 60 + breakSecondsSetting + 1) * 1000;
        reserveMillis = runningMillis;

        // Clearing the flags lets the next press show the first-press start text again.
        startFlag=0;cancelFlag=0;
        startButton.getBackground().clearColorFilter();
        pausedTimeView.setText(hours+":"+minutesSetting+":"+breakSecondsSetting);
        runningTimeView.setText(hours+":"+minutesSetting+":"+breakSecondsSetting);

    }


    public void yeni(View v) {

        yenile();
    }
}

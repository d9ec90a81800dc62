/*
 * Settings screen where the user picks hours, minutes and two second values on wheel pickers. When
 * uygula runs, the values are stored in public static fields, and MainActivity reads them from
 * there. The statics stay zero until uygula runs. Because they are static fields, they last only
 * as long as the process, and nothing here writes them anywhere else.
 */
package com.zaltedor.satranc.cossatranc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

public class Ayarlar extends AppCompatActivity {


    NumberPicker minutesPicker, secondsPicker, breakSecondsPicker, hoursPicker;
    Button applyButton;
    TextView minutesLabel, secondsLabel,breakSecondsLabel,hoursLabel;
    /**
     * Shared with MainActivity: minutes, breakSeconds and hours form the starting time of each
     * clock, while seconds becomes the number of seconds added to a clock each time it is
     * restarted.
     */
    public static int minutes, seconds, breakSeconds, hours;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);

        minutesLabel = (TextView) findViewById(R.id.dakika);
        minutesLabel.setText(R.string.Dakika);
        secondsLabel = (TextView) findViewById(R.id.saniye);
        secondsLabel.setText(R.string.Saniye);
        breakSecondsLabel = (TextView) findViewById(R.id.textView8);
        breakSecondsLabel.setText(R.string.A_s);
        hoursLabel =(TextView)findViewById(R.id.textView3);
        hoursLabel.setText(R.string.saat);




        //Saniye sayıcısı
        secondsPicker = (NumberPicker) findViewById(R.id.np);
        // Wrapping lets the wheel roll from 59 straight back to 0.
        secondsPicker.setMinValue(0);
        secondsPicker.setMaxValue(59);
        secondsPicker.setWrapSelectorWheel(true);



        //Dakika sayıcısı
        minutesPicker = (NumberPicker) findViewById(R.id.np1);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
        minutesPicker.setWrapSelectorWheel(true);


        //Arasaniye sayıcısı
        breakSecondsPicker = (NumberPicker) findViewById(R.id.np2);
        breakSecondsPicker.setMinValue(0);
        breakSecondsPicker.setMaxValue(59);
        breakSecondsPicker.setWrapSelectorWheel(true);


        //geri sayım saat sayıcısı
        hoursPicker = (NumberPicker) findViewById(R.id.np3);
        // Hours are limited to 0 to 2, so the longest start time these pickers allow is 2:59:59.
        hoursPicker.setMaxValue(2);
        hoursPicker.setMinValue(0);
        hoursPicker.setWrapSelectorWheel(true);

        applyButton = (Button) findViewById(R.id.uygula);







    }






    /**
     * Starts MainActivity; a newly created instance reads the statics in its onCreate.
     */
    public void geri1(View v) {
        Intent geri1 = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(geri1);


    }




    /**
     * Copies the four picker values into the statics. MainActivity sees them only when it next
     * runs onCreate or yenile.
     */
    public void uygula(View v) {
        seconds=secondsPicker.getValue();

        breakSeconds=breakSecondsPicker.getValue();

        minutes=minutesPicker.getValue();

        hours=hoursPicker.getValue();
        // The confirmation only reports the copy into the static fields.
        Toast.makeText(getApplicationContext(),"Ayarlarınız Kaydedilmiştir.",
                Toast.LENGTH_SHORT).show();




    }


}

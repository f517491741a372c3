/*
 * Shared cache of the small status icons shown for events: priority dots, battery levels and
 * signal strength. getInstance creates one store on first use, and every later caller shares its
 * arrays. Priority bitmaps are loaded once in the constructor; battery and signal bitmaps are
 * decoded from drawables on first request and reused after that. Each getter maps its input to a
 * fixed array slot, and values outside the handled ranges get null.
 */
package dk.telnera.minkpolice.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.ContextCompat;

import dk.telnera.minkpolice.R;

public class ImageStore {

    public final static String HIGH_PRIORITY = "high";
    public final static String NORMAL_PRIORITY = "normal";
    public final static String ALARM_PRIORITY = "alarm";

    /**
     * Created on the first getInstance call. Later calls return it and ignore the context they
     * pass.
     */
    private static ImageStore instance;

    private Context context;
    private Bitmap[] bitmapsSignal = new Bitmap[5];
    private Bitmap[] bitmapsBattery = new Bitmap[5];
    /**
     * Slots 0 to 2 hold the high, normal and alarm icons. Slot 3 is the fallback for a null or
     * unrecognised priority.
     */
    private Bitmap[] bitmapsPriority = new Bitmap[4]; // one extra to take care of the unknown state

    /**
     * No synchronisation: the null check and creation are not atomic across threads.
     */
    public static ImageStore getInstance(Context context)
    {
        if(instance == null)
            instance = new ImageStore(context);

        return instance;
    }

    private ImageStore(Context context)
    {
        this.context = context;

        // The cast assumes these drawables are bitmap drawables. Any other drawable type would
        // throw ClassCastException here.
        bitmapsPriority[0] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_dot_orange_stroke)).getBitmap();
        bitmapsPriority[1] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_dot_green)).getBitmap();
        bitmapsPriority[2] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_dot_orange)).getBitmap();
        // A new bitmap with the same width, height and config as the high-priority dot, with
        // nothing drawn on it. Unknown priorities thus get an image the same size as real dots.
        bitmapsPriority[3] = Bitmap.createBitmap(
                    bitmapsPriority[0].getWidth(),
                    bitmapsPriority[0].getHeight(),
                    bitmapsPriority[0].getConfig());
    }

    public static boolean isHighPriority(String priority) {
        return priority != null && priority.equals(HIGH_PRIORITY);
    }
    public static boolean isNormalPriority(String priority) {
        return priority != null && priority.equals(NORMAL_PRIORITY);
    }
    public static boolean isAlarmPriority(String priority) {
        return priority != null && priority.equals(ALARM_PRIORITY);
    }

    /**
     * Maps a priority string to its slot with exact, case-sensitive matching. Example: "alarm"
     * returns slot 2, while "Alarm" or "low" fall through to slot 3, as null does.
     */
    public Bitmap getBitmapToEventPriority(String eventPriority)
    {
        Bitmap bitmap = null;

        if(eventPriority == null)
        {
            bitmap = bitmapsPriority[3];
        }
        else if(isHighPriority(eventPriority))
        {
            bitmap = bitmapsPriority[0];
        }
        else if(isNormalPriority(eventPriority))
        {
            bitmap = bitmapsPriority[1];
        }
        else if(isAlarmPriority(eventPriority))
        {
            bitmap = bitmapsPriority[2];
        }
        else
        {
            bitmap = bitmapsPriority[3];
        }

        return bitmap;
    }


    /**
     * Slot 4 is the no-reading icon and slots 0 to 3 rise with charge. Example: 50 is not 0, is
     * above 33.4 and at most 66.7, so it gets slot 2.
     */
    public Bitmap getBitmapToBattery(Float batteryLevel)
    {
        Bitmap result = null;

        if(batteryLevel == null) {
            if(bitmapsBattery[4] == null) {
                bitmapsBattery[4] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_battery_off)).getBitmap();
            }
            result = bitmapsBattery[4];
        }
        else if(batteryLevel == 0)
        {
            if(bitmapsBattery[0] == null)
            {
                bitmapsBattery[0] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_battery_0)).getBitmap();
            }

            result = bitmapsBattery[0];
        }
        else if(batteryLevel <= 33.4) {
            if(bitmapsBattery[1] == null)
            {
                bitmapsBattery[1] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_battery_1)).getBitmap();
            }

            result = bitmapsBattery[1];
        }
        else if(batteryLevel <= 66.7) {
            if(bitmapsBattery[2] == null)
            {
                bitmapsBattery[2] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_battery_2)).getBitmap();
            }

            result = bitmapsBattery[2];
        }
        else if(batteryLevel <= 100) {
            if(bitmapsBattery[3] == null)
            {
                bitmapsBattery[3] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_battery_3)).getBitmap();
            }

            result = bitmapsBattery[3];
        }

        // Stays null for levels above 100.
        return result;
    }

    /**
     * Buckets a 0 to 100 strength into five icons. Example: 60 fails the first three tests and
     * matches (50, 75], so it returns slot 3.
     */
    public Bitmap getBitmapToSignal(float signalStrength)
    {
        Bitmap result = null;

        // Only exactly 0 shows the no-signal icon. Small positive values fall into the first band.
        if(signalStrength == 0) {
            if(bitmapsSignal[0] == null) {
                bitmapsSignal[0] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_signal_off)).getBitmap();
            }
            result = bitmapsSignal[0];
        }
        else if(signalStrength > 0 && signalStrength <= 25) {
            if(bitmapsSignal[1] == null) {
                bitmapsSignal[1] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_signal_1)).getBitmap();
            }
            result = bitmapsSignal[1];
        }
        else if(signalStrength > 25 && signalStrength <= 50) {
            if(bitmapsSignal[2] == null) {
                bitmapsSignal[2] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_signal_2)).getBitmap();
            }
            result = bitmapsSignal[2];
        }
        else if(signalStrength > 50 && signalStrength <= 75) {
            if(bitmapsSignal[3] == null) {
                bitmapsSignal[3] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_signal_3)).getBitmap();
            }
            result = bitmapsSignal[3];
        }
        else if(signalStrength > 75 && signalStrength <= 100) {
            if(bitmapsSignal[4] == null) {
                bitmapsSignal[4] = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_signal_4)).getBitmap();
            }
            result = bitmapsSignal[4];
        }

        // Null for negative values, values above 100 and NaN, since none of the range tests match
        // them.
        return result;
    }
}

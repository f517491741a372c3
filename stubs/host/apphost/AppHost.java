// Stands in for the device that hosts the app: it starts the replacement server, points the app at
// it through the app's own setting, launches MainActivity under Robolectric as a launcher would,
// lets the splash pass, prints the texts on the screen and saves a picture of it.
// Run: mvn test -Dtest=AppHost [-Dlogin=email:password]

package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.ImageStore;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.StringStore;
import dk.telnera.minkpolice.ui.view.map.MapView;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class AppHost
    {
    /** Points the app's setting "UrlServerDefault" at the server and launches MainActivity past its splash. */
    public static ActivityController<MainActivity> launch(StubServer server) throws ReflectiveOperationException
        {
        freshProcess();
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("MinkPoliceSharedPreferences", Context.MODE_PRIVATE)
                .edit().putString("UrlServerDefault", server.url()).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(2500);
        return controller;
        }

    /** A launch starts a fresh process: the app's singletons of an earlier launch in this JVM are dropped. */
    private static void freshProcess() throws ReflectiveOperationException
        {
        Object[][] singletons = {{MPSharedPreference.class, "instance"}, {Localizer.class, "localizer"},
                {StringStore.class, "_instance"}, {ImageStore.class, "instance"}, {MapView.class, "mapView"}};
        for (Object[] singleton : singletons)
            {
            Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
            }
        }

    /** Lets real time pass while the main looper runs what the app's threads post to it. */
    public static void settle(long millis)
        {
        long end = System.currentTimeMillis() + millis;
        do
            {
            shadowOf(Looper.getMainLooper()).idle();
            try
                {
                Thread.sleep(20);
                }
            catch (InterruptedException e)
                {
                Thread.currentThread().interrupt();
                }
            }
        while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        }

    /** The texts of the shown text views, in screen order. */
    public static List<String> texts(View view)
        {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
        }

    private static void collect(View view, List<String> out)
        {
        if (view.getVisibility() != View.VISIBLE)
            {
            return;
            }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            {
            out.add(((TextView) view).getText().toString());
            }
        if (view instanceof ViewGroup)
            {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                {
                collect(group.getChildAt(i), out);
                }
            }
        }

    public static void savePng(Activity activity, File file) throws Exception
        {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
            {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

    @Test
    public void start() throws Exception
        {
        StubServer server = StubServer.start(0);
        try
            {
            MainActivity activity = launch(server).get();
            String login = System.getProperty("login");
            if (login != null)
                {
                int colon = login.indexOf(':');
                ((EditText) activity.findViewById(R.id.editTextUserName)).setText(login.substring(0, colon));
                ((EditText) activity.findViewById(R.id.editTextPassword)).setText(login.substring(colon + 1));
                activity.findViewById(R.id.buttonLogin).performClick();
                settle(4000);
                }
            System.out.println("---- screen ----");
            for (String text : texts(activity.getWindow().getDecorView()))
                {
                System.out.println(text);
                }
            File png = new File("target/screen.png");
            savePng(activity, png);
            System.out.println("---- picture: " + png.getAbsolutePath());
            }
        finally
            {
            server.stop();
            }
        }
    }

package appstart;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.api.ServerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import paserver.PaServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric: the application, its manifest providers and
 * the launcher activity, with the stand-in server running. Logs in as the data file's user and
 * writes a screenshot of each screen it opens.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        PaServer server = startServer("stubs/server/data.json");
        Activity login = launch();
        screenshot(login, "login");
        ((EditText) login.findViewById(R.id.login_user)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo-pass");
        login.findViewById(R.id.login_button).performClick();
        Activity main = start(awaitStartedActivity());
        screenshot(main, "main");
        server.stop();
    }

    /** Starts the stand-in server on a free port and points the app's setting at it. */
    public static PaServer startServer(String dataFile) throws Exception {
        PaServer server = new PaServer(0, Paths.get(dataFile));
        server.start();
        System.setProperty(ServerSettings.SERVER_URL_PROPERTY, server.url());
        return server;
    }

    /** Creates every provider of the manifest, then the launcher activity. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // As Android does for the app's own providers, each gets the application as its context.
        for (ProviderInfo provider : pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            ContentProvider instance = Class.forName(provider.name).asSubclass(ContentProvider.class)
                    .getDeclaredConstructor().newInstance();
            instance.attachInfo(context, provider);
            ShadowContentResolver.registerProviderInternal(provider.authority, instance);
        }
        return start(pm.getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Creates and shows the activity that the intent names. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper until the app starts an activity, and returns its intent. */
    public static Intent awaitStartedActivity() throws InterruptedException {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("No activity was started");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}

package com.fenmetor.joshuaandroid.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.ralbelix.translator.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app in its host, Robolectric, the way a launcher starts it: the stand-in backend on
 * loopback, the Application from the manifest, the launcher's intent, then every screen the app
 * moves on to. Prints the activity on top and saves its window as target/start.png; from the hub
 * it also saves target/translate.png, target/more.png and target/purchase.png.
 * Run it with: mvn test -Dtest=StartInHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartInHost {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void start() throws Exception {
        TranslateTab.setOnline(true);
        Activity top = launch();
        System.out.println("On top: " + top.getClass().getName());
        save(top, "target/start.png");
        if (top instanceof MainActivity) {
            saveHubScreens((MainActivity) top);
        }
    }

    /**
     * Saves what a user sees next: the translate tab after a translation, the hub's "more" popup
     * and the purchase screen with its prices.
     */
    private static void saveHubScreens(MainActivity hub) throws Exception {
        ((TextView) hub.findViewById(R.id.et_text)).setText("good morning");
        // Translates through the bottom bar's button, as a user would.
        hub.getTranslationBottomNavigationView().findViewById(R.id.btn_translate).performClick();
        TextView result = hub.findViewById(R.id.tv_translate);
        // The translation arrives from io threads, so the wait ends on the first text shown.
        MainLooper.idleUntil("translation shown", () -> result.length() > 0);
        save(hub, "target/translate.png");
        hub.findViewById(R.id.navigation_more).performClick();
        save(hub, "target/more.png");
        // The purchase screen is started directly rather than through a hub click.
        Activity purchase = start(new Intent(hub, PurchaseActivity.class));
        TextView buy = purchase.findViewById(R.id.buyButton);
        // Prices load separately; a "$" in the button shows they have arrived.
        MainLooper.idleUntil("prices shown", () -> buy.getText().toString().contains("$"));
        save(purchase, "target/purchase.png");
    }

    private static void save(Activity activity, String path) throws Exception {
        // Runs pending layout and posted work so the window is measured before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the window must have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; its folder must already exist
        // or the stream fails.
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved to " + png.getAbsolutePath());
    }

    /**
     * Starts the launcher activity as the launcher's intent names it and follows the activities it
     * starts until one starts no other; returns that one.
     */
    public static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Throws if no activity answers the launcher intent, and takes the first one if several
        // do.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        // An explicit class name lets start() load the activity class.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = start(launcher);
        // Only activities started by the newest activity are followed; the chain ends at the first
        // activity that starts none.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
             next = shadowOf(activity).getNextStartedActivity()) {
            activity = start(next);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // Needs an intent with an explicit component; an implicit intent has none to load.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling after setup lets posted start-up work run, including any start of the next
            // activity.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

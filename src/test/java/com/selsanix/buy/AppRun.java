package com.selsanix.buy;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.selsanix.buy.activity.HomeActivity;
import com.selsanix.buy.widget.dialog.ItemListDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the app against the backend stand-in. Prints what the home screen shows and writes
 * target/home.png. Not a test (surefire's default includes skip it): mvn -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    @Test
    public void run() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        // first run: the identity dialog asks; answer it as a user would, with its first entry
        TestSupport.waitFor(() -> identityList() != null);
        ListView identities = identityList();
        System.out.println("Identity dialog: " + TestSupport.visibleTexts(identities.getRootView()));
        identities.performItemClick(identities.getChildAt(0), 0, 0);
        // the goods list shows once categories, banner, topics and goods have answered
        TestSupport.waitFor(() -> TestSupport.visibleTexts(root).stream().anyMatch(t -> t.startsWith("￥")));
        System.out.println("Home screen shows:");
        for (String text : TestSupport.visibleTexts(root)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog on top: " + dialog.getClass().getSimpleName());
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static ListView identityList() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ItemListDialog && dialog.isShowing()) {
                return (ListView) dialog.findViewById(R.id.lvItemDialog);
            }
        }
        return null;
    }
}

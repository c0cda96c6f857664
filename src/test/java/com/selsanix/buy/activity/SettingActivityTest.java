/*
 * Checks the settings screen's title and version text, and that the feedback button opens
 * FeebackActivity. Tapping the version opens a DownloadDialog whose positive button downloads the
 * package into AppCache's file dir. It then starts an install intent through a content URI of the
 * app's file provider. A failed download must show the server-error message in the same dialog,
 * and back must finish the activity.
 */
package com.selsanix.buy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsanix.buy.AppTest;
import com.selsanix.buy.R;
import com.selsanix.buy.util.AppCache;
import com.selsanix.buy.widget.dialog.DownloadDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static com.selsanix.buy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    @Test
    public void settingsOfferTheUpdateAndInstallTheDownload() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", ((TextView) activity.findViewById(R.id.tv_topbar_title)).getText().toString());
        TextView version = (TextView) activity.findViewById(R.id.tv_version);
        assertEquals("当前版本：1.0", version.getText().toString());
        // getNextStartedActivity removes the intent it returns, so the later checks only see
        // intents started after this one.
        activity.findViewById(R.id.ib_cancel).performClick();
        assertEquals(FeebackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        version.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_download_dialog_positive).performClick();
        // Peeks instead of taking the intent, so it stays queued for the get on the next line.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.selsanix.buy.fileprovider", install.getData().getAuthority());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pb_download_progress)).getProgress());
        assertEquals("下载完成", ((TextView) dialog.findViewById(R.id.tv_result)).getText().toString());
        // The file is 204800 bytes, and byte i holds i % 251. A chunk that was dropped or written
        // twice would shift this pattern and fail the loop.
        byte[] apk = Files.readAllBytes(new File(AppCache.getFileDir(), "buy.apk").toPath());
        assertEquals(204800, apk.length);
        for (int i = 0; i < apk.length; i++) {
            assertEquals((byte) (i % 251), apk[i]);
        }
        // a download that fails says why
        ((DownloadDialog) dialog).startDownload(System.getProperty("buy.baseUrl") + "download/none.apk");
        // The dialog can start another download; for this path the server gives an error, and the
        // status text must say so.
        TextView status = (TextView) dialog.findViewById(R.id.tv_result);
        assertTrue(waitFor(() -> "下载失败：服务器错误".equals(status.getText().toString())));

        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }
}

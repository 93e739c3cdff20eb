package com.selnolin.beauty.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A download through the OkGo stand-in, from a loopback server that the xjg.backend setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private File downloaded;
    private Throwable error;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("xjg.backend");
        server.shutdown();
    }

    @Test
    public void downloadWritesTheBodyAndReportsTheFileOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("sticker bytes"));
        server.start();
        System.setProperty("xjg.backend", server.url("/").toString());
        File dir = new File(folder.getRoot(), "stickers");

        new DownloadUtil().download("sticker", dir.getPath(), "s1.zip", "https://cdn.example/res/s1.zip",
                new DownloadUtil.Callback() {
                    @Override
                    public void onSuccess(File file) {
                        assertEquals(Looper.getMainLooper(), Looper.myLooper());
                        downloaded = file;
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        error = t;
                    }
                });
        for (int i = 0; i < 500 && downloaded == null && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(error);
        assertEquals("/res/s1.zip", server.takeRequest().getPath());
        assertEquals(new File(dir, "s1.zip"), downloaded);
        assertEquals("sticker bytes", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
    }
}

package com.misaza.action.hammer.analytics;

import com.misaza.action.hammer.AppTestRunner;
import com.misaza.action.hammer.GameConsole;
import com.misaza.action.hammer.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import lib.core.analytics.SelfAnalytics;

import static org.junit.Assert.*;

/**
 * Job 17: events kept by an earlier run reach the stats server at the next start. The application
 * is created lazily, so the earlier run's batch is in place before MyApplication.onCreate; a class
 * of its own, so this start is the first of its JVM and makes the analytics singleton.
 */
@RunWith(AppTestRunner.class)
public class KeptEventsTest {

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void eventsKeptByAnEarlierRunAreSentAtTheNextStart() throws Exception {
        File dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.misaza.action.hammer-dataDir").toFile();
        File batch = new File(dataDir, "files/self_analytics.batch");
        batch.getParentFile().mkdirs();
        // The batch holds one JSON event per line.
        Files.write(batch.toPath(), "{\"type\":\"event\",\"category\":\"UserKeyword\",\"action\":\"kept_earlier\",\"label\":\"\",\"time\":1}\n".getBytes(StandardCharsets.UTF_8));

        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(batch, new File(app.getFilesDir(), "self_analytics.batch"));
        assertEquals(1, StatsJobTest.await(SelfAnalytics.PATH, "kept_earlier", 1));
        // The file is deleted only after the send, so the test waits for up to 40 settles.
        for (int i = 0; i < 40 && batch.exists(); i++) {
            GameConsole.settle(Duration.ZERO);
        }
        assertFalse(batch.exists());
    }
}

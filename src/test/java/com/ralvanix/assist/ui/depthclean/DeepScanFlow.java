package com.ralvanix.assist.ui.depthclean;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.ui.battery.BatteryFlow;
import com.ralvanix.assist.ui.clean.JunkScanTest;
import com.ralvanix.assist.ui.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.net.ApiManager;
import app.storage2.CacheConstants;
import app.util.ClickUtils;
import app.util.FileUtils;
import standin.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deep Scan from the home entry, on files a test writes to the shared storage. */
public final class DeepScanFlow implements AutoCloseable {
    public static final File ROOT = new File(CacheConstants.storageRoot);
    private final AppServer server;

    public DeepScanFlow() throws Exception {
        server = AppServer.start();
        System.setProperty(ApiManager.PROPERTY_BASE_URL, server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The click throttles' last times outlive one test's clock, which starts again at zero.
        for (String last : new String[]{"lastClickTime", "lastDoubleClickTime"}) {
            Field lastClick = ClickUtils.class.getDeclaredField(last);
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
        }
        // The shared storage outlives one test too: each flow starts on an empty one.
        File[] left = ROOT.listFiles();
        for (File file : left == null ? new File[0] : left) {
            FileUtils.deleteFile(file.getPath());
        }
    }

    public static File write(String path, int size) throws Exception {
        return JunkScanTest.write(ROOT, path, size);
    }

    /** Runs the main thread on, 100 ms of its clock at a time, until done (at most 30 s). */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Home, Deep Scan, and the scan to its end. */
    public DepthCleanActivity openHub() throws InterruptedException {
        MainActivity main = JunkScanTest.startMain(null);
        BatteryFlow.tap(main.findViewById(R.id.j_));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DepthCleanActivity.class.getName(), next.getComponent().getClassName());
        DepthCleanActivity hub = Robolectric.buildActivity(DepthCleanActivity.class, next).setup().get();
        runUntil(() -> hub.intelligentLoaded && hub.presenter.getViewState() == 2);
        return hub;
    }

    /** The hub's row at position, laid out. */
    public static View row(DepthCleanActivity hub, int position) {
        RecyclerView rows = JunkScanTest.layOut(hub.findViewById(R.id.recyclerView));
        rows.scrollToPosition(position);
        JunkScanTest.layOut(rows);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    /** Taps a row of a further find (moreRecommendType) and returns what it starts. */
    public static Intent openFind(DepthCleanActivity hub, int type) {
        for (int i = 0; i < hub.adapter.getData().size(); i++) {
            if (hub.adapter.getData().get(i).getMoreRecommendType() == type
                    && hub.adapter.getData().get(i).getItemType() == com.ralvanix.assist.data.model.IntelligentInfo.Companion.getITEM_TYPE_MORE_RECOMMEND()) {
                BatteryFlow.tap(row(hub, i).findViewById(R.id.af8));
                return shadowOf(hub).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row for " + type);
    }

    @Override
    public void close() {
        server.stop();
    }
}

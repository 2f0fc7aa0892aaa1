package com.ralvanix.assist.ui.clean;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.base.model.AppInfo;
import com.ralvanix.assist.data.model.AppCache;
import com.ralvanix.assist.data.model.GlobalTrash;
import com.ralvanix.assist.data.model.TrashFile;
import com.ralvanix.assist.data.model.UninstallResidual;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.device.TempCache;
import app.trash.TrashManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrashListActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // the scan and the clean run on background schedulers and report on the main thread
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static TrashFile junk(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        TrashFile trashFile = new TrashFile();
        trashFile.path = file.getAbsolutePath();
        trashFile.title = file.getName();
        trashFile.size = file.length();
        return trashFile;
    }

    @Test
    public void cleaningDeletesTheSelectedJunkAndKeepsWhatTheUserUnticked() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File first = new File(dir, "left-over-1.tmp");
        File kept = new File(dir, "left-over-2.tmp");
        GlobalTrash trash = new GlobalTrash();
        trash.uninstallResidual = new UninstallResidual();
        trash.uninstallResidual.fileList.add(junk(first));
        trash.uninstallResidual.fileList.add(junk(kept));
        // a kept scan result is shown without scanning again
        TempCache.setCache(trash);

        TrashListActivity activity = Robolectric.buildActivity(TrashListActivity.class).setup().get();
        TrashManager presenter = activity.presenter;
        RecyclerView list = activity.findViewById(R.id.trash_list);
        waitFor(() -> !presenter.isScanning);
        assertEquals(4096L, presenter.totalSize);
        assertEquals(1, list.getAdapter().getItemCount());

        // open the group, untick the second file
        layout(list);
        list.getLayoutManager().findViewByPosition(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        list.getLayoutManager().findViewByPosition(2).findViewById(R.id.iv_trash_child_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2048L, presenter.chooseSize);

        // Clean hands the ticked file to the clean screen; the unticked one stays for the next visit
        activity.findViewById(R.id.btn_trash_clean).performClick();
        Intent clean = shadowOf(activity).getNextStartedActivity();
        assertEquals(2048L, clean.getLongExtra("intent_trash_result_size", 0L));
        assertEquals(2048L, TempCache.getCache().getTotalSize());
        Robolectric.buildActivity(TrashCleanAnimationActivity.class, clean).setup();
        waitFor(() -> !first.exists());

        assertFalse(first.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void leavingTheListDuringItsScanLetsTheNextVisitScan() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        GlobalTrash trash = new GlobalTrash();
        trash.uninstallResidual = new UninstallResidual();
        trash.uninstallResidual.fileList.add(junk(new File(dir, "left-over.tmp")));
        TempCache.setCache(trash);

        // the user leaves while the scan is still on its way
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        try {
            Robolectric.buildActivity(TrashListActivity.class).setup().destroy();
            waitFor(() -> !TrashManager.getInstance().isScanning);
        } finally {
            RxJavaPlugins.reset();
        }

        TrashListActivity activity = Robolectric.buildActivity(TrashListActivity.class).setup().get();
        waitFor(() -> !activity.presenter.isScanning);
        assertFalse(activity.presenter.isScanning);
        assertEquals(2048L, activity.presenter.totalSize);
    }

    @Test
    public void cleaningAnAppsCacheTakesAllItsFilesOffTheKeptResult() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        AppInfo game = new AppInfo();
        game.setName("Game");
        game.setPackageName("com.example.game");
        GlobalTrash trash = new GlobalTrash();
        trash.appCache = new AppCache();
        trash.appCache.add(game, new ArrayList<>(Arrays.asList(junk(new File(dir, "img-1.bin")), junk(new File(dir, "img-2.bin")))));
        TempCache.setCache(trash);

        TrashListActivity activity = Robolectric.buildActivity(TrashListActivity.class).setup().get();
        waitFor(() -> !activity.presenter.isScanning);
        assertEquals(4096L, activity.presenter.chooseSize);
        activity.findViewById(R.id.btn_trash_clean).performClick();
        // both files go to the clean screen, so neither is kept for the next visit
        assertEquals(0L, TempCache.getCache().getTotalSize());
    }
}

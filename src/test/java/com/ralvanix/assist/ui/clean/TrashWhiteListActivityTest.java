package com.ralvanix.assist.ui.clean;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.data.local.helper.TrashWhiteListInfoDaoHelper;
import com.ralvanix.assist.data.model.TrashChild;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrashWhiteListActivityTest {

    private static void settle(RecyclerView list, int expectedCount) throws InterruptedException {
        // the groups are built on the io scheduler and shown on the main thread
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter() != null && list.getAdapter().getItemCount() == expectedCount) {
                break;
            }
            Thread.sleep(50);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static TrashChild child(String name, String path, int type) {
        TrashChild child = new TrashChild();
        child.setName(name);
        child.setPath(path);
        child.setTrashType(type);
        return child;
    }

    @Test
    public void removingAnIgnoredFileTakesItOffTheStoredList() throws Exception {
        TrashWhiteListInfoDaoHelper dao = TrashWhiteListInfoDaoHelper.getInstance();
        dao.add(child("movie.mp4", "/sdcard/movie.mp4", 8));
        dao.add(child("song.mp3", "/sdcard/song.mp3", 10));
        dao.add(child("notes.bin", "/sdcard/notes.bin", 6));

        ActivityController<TrashWhiteListActivity> controller =
                Robolectric.buildActivity(TrashWhiteListActivity.class).setup();
        TrashWhiteListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.trashRecyclerView);
        // three groups (other files, audio, videos); the last one is expanded with its one file
        settle(list, 4);
        assertNotNull(list.getAdapter());
        assertEquals(4, list.getAdapter().getItemCount());

        View row = list.getLayoutManager().findViewByPosition(3);
        assertNotNull(row);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row.findViewById(R.id.tv_white_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dao.query(8).isEmpty());
        assertEquals(2, dao.query(6).size() + dao.query(10).size());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}

package com.ralvanix.assist.ui.depthclean;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.ui.battery.BatteryFlow;
import com.ralvanix.assist.ui.clean.JunkScanTest;
import com.ralvanix.assist.ui.largefile.LargeFileCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Deep Scan's large files open Large Files, where a ticked file is deleted. */
@RunWith(RobolectricTestRunner.class)
public class LargeFileCleanTest {

    @Test
    public void aTickedLargeFileIsDeleted() throws Exception {
        try (DeepScanFlow flow = new DeepScanFlow()) {
            File backup = DeepScanFlow.write("Backups/phone.zip", 10 * 1024 * 1024 + 1);
            File kept = DeepScanFlow.write("Backups/notes.zip", 11 * 1024 * 1024);
            DepthCleanActivity hub = flow.openHub();

            Intent open = DeepScanFlow.openFind(hub, 1);
            assertEquals(LargeFileCleanActivity.class.getName(), open.getComponent().getClassName());
            LargeFileCleanActivity page = Robolectric.buildActivity(LargeFileCleanActivity.class, open).setup().get();
            Button clean = page.findViewById(R.id.btn_clean);
            // the scan shows for at least 3 seconds, then the list: header, one group, its two files
            DeepScanFlow.runUntil(() -> page.findViewById(R.id.scan_view).getVisibility() != android.view.View.VISIBLE);
            RecyclerView rows = JunkScanTest.layOut(page.findViewById(R.id.recycler_view));
            assertEquals(4, rows.getAdapter().getItemCount());
            assertFalse(clean.isEnabled());

            // the larger file comes first; tick the other one and clean it
            BatteryFlow.tap(rows.getLayoutManager().findViewByPosition(3).findViewById(R.id.iv_trash_child_select));
            assertTrue(clean.isEnabled());
            BatteryFlow.tap(clean);
            Dialog confirm = ShadowDialog.getLatestDialog();
            BatteryFlow.tap(confirm.findViewById(R.id.btn_confirm));
            DeepScanFlow.runUntil(() -> !backup.exists() && page.isFinishing() == false
                    && JunkScanTest.layOut(rows).getAdapter().getItemCount() == 3);

            assertTrue(kept.exists());
        }
    }
}

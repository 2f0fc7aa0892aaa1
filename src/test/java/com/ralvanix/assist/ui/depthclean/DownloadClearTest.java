package com.ralvanix.assist.ui.depthclean;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.ui.battery.BatteryFlow;
import com.ralvanix.assist.ui.clean.JunkScanTest;
import com.ralvanix.assist.ui.depthclean.downloadclear.DownloadClearChooseActivity;
import com.ralvanix.assist.ui.dialog.DeleteFileConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Deep Scan's downloads open the Downloads page, where a ticked download is deleted. */
@RunWith(RobolectricTestRunner.class)
public class DownloadClearTest {

    @Test
    public void aTickedDownloadIsDeleted() throws Exception {
        try (DeepScanFlow flow = new DeepScanFlow()) {
            File report = DeepScanFlow.write("Download/report.pdf", 1200);
            File kept = DeepScanFlow.write("Download/ticket.pdf", 900);
            DepthCleanActivity hub = flow.openHub();

            Intent open = DeepScanFlow.openFind(hub, 4);
            assertEquals(DownloadClearChooseActivity.class.getName(), open.getComponent().getClassName());
            DownloadClearChooseActivity page = Robolectric.buildActivity(DownloadClearChooseActivity.class, open).setup().get();
            DeepScanFlow.runUntil(() -> page.fragments.get(0).imageLoader != null);
            // the PDFs are documents: the Files tab holds them
            assertEquals(2, page.fragments.get(2).mediaList.size());

            // the All tab: the section header (expanded) and its two files, newest first
            RecyclerView rows = JunkScanTest.layOut(page.fragments.get(0).fileRecyclerView);
            assertEquals(3, rows.getAdapter().getItemCount());
            int position = page.fragments.get(0).imageLoader.items.indexOf(
                    page.fragments.get(0).imageLoader.items.stream()
                            .filter(item -> item instanceof com.ralvanix.assist.bean.Media
                                    && ((com.ralvanix.assist.bean.Media) item).path.equals(report.getPath()))
                            .findFirst().get());
            BatteryFlow.tap(rows.getLayoutManager().findViewByPosition(position));
            assertTrue(page.tvBtnDel.isEnabled());
            BatteryFlow.tap(page.tvBtnDel);
            DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager()
                    .findFragmentByTag(DeleteFileConfirmDialog.class.getCanonicalName());
            BatteryFlow.tap(confirm.getView().findViewById(R.id.btn_confirm));
            DeepScanFlow.runUntil(() -> !report.exists());

            assertTrue(kept.exists());
            DeepScanFlow.runUntil(() -> JunkScanTest.layOut(rows).getAdapter().getItemCount() == 2);
        }
    }
}

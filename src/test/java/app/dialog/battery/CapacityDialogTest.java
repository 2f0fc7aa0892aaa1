package app.dialog.battery;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvanix.assist.base.utils.RomUtils;
import com.ralvanix.assist.battery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CapacityDialogTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(CapacityDialog dialog, String text) {
        ((EditText) dialog.getView().findViewById(R.id.dialog_edit)).setText(text);
        // taps closer together than the fast-click window are dropped
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.getView().findViewById(R.id.btnConfirm).performClick();
        idle();
    }

    @Test
    public void theCapacityTheUserEntersIsTheOneTheBatteryScreensRead() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CapacityDialog dialog = new CapacityDialog();
        dialog.show(activity.getSupportFragmentManager(), "capacity");
        idle();

        // one or two digits are no capacity: ignored, the dialog stays
        confirm(dialog, "45");
        assertTrue(dialog.isAdded());
        assertTrue(RomUtils.getBatteryCapacity(activity) != 45d);

        confirm(dialog, "4500");
        assertFalse(dialog.isAdded());
        assertEquals(4500d, RomUtils.getBatteryCapacity(activity), 0d);
    }
}

package app.dialog.battery;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvanix.assist.battery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthHintDialogTest {

    @Test
    public void shownFromAnActivityItsViewHooksWireTheTapThatDismissesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HealthHintDialog dialog = new HealthHintDialog();

        dialog.show(activity.getSupportFragmentManager(), "health");
        // a second show before the first is added is ignored
        dialog.show(activity.getSupportFragmentManager(), "health");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.getDialog().isShowing());
        assertTrue(activity.getSupportFragmentManager().getFragments().size() == 1);
        View layout = dialog.getView().findViewById(R.id.layout_dialog);
        assertNotNull(layout);

        layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isAdded());
    }
}

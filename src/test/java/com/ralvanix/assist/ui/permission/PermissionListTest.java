package com.ralvanix.assist.ui.permission;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralvanix.assist.ui.battery.BatteryFlow.tap;
import static com.ralvanix.assist.ui.clean.JunkScanTest.waitFor;
import static com.ralvanix.assist.wifi.DataUsageTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The permission pages, opened as the by-permission list's "see all" and app icon open them (no
 * screen of the app hosts that list yet).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionListTest {

    private static void install(String packageName, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void contactsListShowsTheAppAskingForThemAndItsPermissionPage() throws Exception {
        install("com.example.book", "Address Book", Manifest.permission.READ_CONTACTS);
        install("com.example.torch", "Torch");
        Intent seeAll = new Intent(RuntimeEnvironment.getApplication(), AutoStartListActivity.class)
                .putExtra("permission_mode", 0);
        AutoStartListActivity list = Robolectric.buildActivity(AutoStartListActivity.class, seeAll).setup().get();
        RecyclerView apps = list.findViewById(R.id.recyclerview);
        waitFor(() -> apps.getAdapter().getItemCount() > 0);
        assertEquals(1, apps.getAdapter().getItemCount());
        TextView name = row(apps, 0, R.id.aia);
        assertEquals("Address Book", name.getText().toString());

        tap((View) name.getParent().getParent());
        Intent detail = shadowOf(list).getNextStartedActivity();
        AppDetailActivity page = Robolectric.buildActivity(AppDetailActivity.class, detail).setup().get();
        RecyclerView permissions = page.findViewById(R.id.recyclerview);
        assertEquals(1, permissions.getAdapter().getItemCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.ralvanix.news.weather.heart.eraser.R.string.akd),
                row(permissions, 0, R.id.tv_permission_group).getText().toString());
    }
}

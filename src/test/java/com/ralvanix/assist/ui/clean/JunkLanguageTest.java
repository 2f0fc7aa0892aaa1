package com.ralvanix.assist.ui.clean;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.R;
import com.ralvanix.assist.data.model.TrashGroup;
import com.ralvanix.assist.ui.SplashActivity;
import com.ralvanix.assist.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.dialog.RestartLanguageDialog;
import app.net.ApiManager;
import app.storage2.CacheConstants;
import app.util.PreferenceStore;
import standin.server.AppServer;

import static com.ralvanix.assist.ui.clean.JunkScanTest.layOut;
import static com.ralvanix.assist.ui.clean.JunkScanTest.openJunkList;
import static com.ralvanix.assist.ui.clean.JunkScanTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tools > language: the app restarts in the picked language, and the junk list names its types in it. */
@RunWith(RobolectricTestRunner.class)
public class JunkLanguageTest {

    @Test
    public void aLanguagePickedInToolsRestartsTheAppWithTheJunkTypesNamedInIt() throws Exception {
        assertTrue(new File(CacheConstants.storageRoot, "LOST.DIR").mkdirs());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppServer server = AppServer.start();
        System.setProperty(ApiManager.PROPERTY_BASE_URL, server.baseUrl());
        MainActivity main = startMain(null);

        // Tools > language: German
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.v_item6).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView languages = layOut(popup.getContentView().findViewById(R.id.rv_language));
        languages.getLayoutManager().findViewByPosition(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RestartLanguageDialog dialog = (RestartLanguageDialog) main.getSupportFragmentManager()
                .findFragmentByTag(RestartLanguageDialog.class.getName());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dialog.getView().findViewById(R.id.btnRestartConfirm).performClick();
        assertEquals(5, PreferenceStore.getInstance().getInt("user_language", 0));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        // the restarted app: splash, home, Junk Files
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        TrashListActivity list = openJunkList(startMain(shadowOf(splash).getNextStartedActivity()));
        TrashGroup emptyFolders = list.presenter.groups.get(0);
        assertEquals(2, emptyFolders.type);
        assertEquals("Leere Ordner", emptyFolders.childList.get(0).name);
        server.stop();
    }
}

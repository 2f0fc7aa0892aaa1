package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ralvanix.assist.base.coustom.view.PTitleBarView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import infra.shared.app.platform.ui.listener.TitleBarListener;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base for the app's screens. It lays out a status-bar strip and a {@link PTitleBarView} over a
 * content area that holds {@link #getLayoutId()}, runs the screens' init hooks in onCreate in a
 * fixed order, and routes title-bar clicks and permission results to hooks. The screens spell
 * several hooks and helpers differently, so those exist here under each spelling in use.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    /** Title bar under the status-bar strip; titleBarView is the same view. */
    public PTitleBarView titleBar;
    public PTitleBarView titleBarView;
    /** Strip behind the transparent status bar, coloured by setStatusBarColor; headerView is the same view. */
    public View statusBarView;
    protected View headerView;
    /** Holds the strip and the title bar, above the content. */
    protected LinearLayout headerContainer;
    protected RelativeLayout rootLayout;
    /** Holds the inflated getLayoutId(); it sits below headerContainer until resetContentTopMargin. */
    protected FrameLayout contentLayout;
    /** Status bar height: the top margin resetContentTopMargin gives the content. */
    protected int contentTopMargin;

    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();
    /**
     * Prompt shown after a permission is denied for good. It is reached through the accessors: some
     * screens declare a permissionDialog property of their own, which a Java field of that name
     * would hide from them.
     */
    private DialogFragment permissionDialog;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The API 26 orientation fix only works before super.onCreate.
        onPreSetup();
        onBeforeInit();
        onInitState();
        super.onCreate(savedInstanceState);
        onCreateHook(savedInstanceState);
        buildContentView();
        ViewBindings.bind(this, getWindow().getDecorView());
        setupTitleBar();
        // Before the view hooks, while a restored screen has not yet read back its state.
        onBackgroundCheck();

        parseIntentExtras();
        initExtras();
        initExtra();
        onExtraInit();
        onSetupExtra();
        onExtraReady();

        // Presenters come before the views: a restored screen hands its saved groups to one.
        initPresenter();
        createPresenter();
        initServices();

        initView(savedInstanceState);
        initViews(savedInstanceState);
        setupActivity(savedInstanceState);
        onCreate2(savedInstanceState);
        onCreate3(savedInstanceState);
        onCreate4(savedInstanceState);
        onInit(savedInstanceState);
        onCreateContent(savedInstanceState);
        initContent(savedInstanceState);
        initTitleBar(savedInstanceState);
        initPage(savedInstanceState);
        // These read state the Bundle hooks above restored.
        initViews();
        initView();
        setupViews();
        setupGuideViews();
        applyThemeColor();
        // Needs the pager adapter the view hooks set.
        handleIntentData();

        initData();
        loadData();
        loadTrashList2();
        loadTrashItems();
        loadImage();
        updateViewsByScanState();

        // After loadData, which creates adapters some listener hooks attach to.
        initListener();
        initListeners();
        bindListeners();
        bindClickListeners();
        setClickListeners();
        bindEvents();

        subscribeEvents();
        initEvent();
        initObservers();
        registerEvents();

        onPostInit();
        onLayoutReady();
        onAfterInit();
        onDataReady();
        initOthers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStartHook();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopHook();
    }

    @Override
    protected void onDestroy() {
        onRelease();
        destroyed.onNext(Boolean.TRUE);
        super.onDestroy();
    }

    private void buildContentView() {
        // Content is drawn under a transparent status bar; statusBarView takes its place.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        contentTopMargin = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;

        rootLayout = new RelativeLayout(this);
        headerContainer = new LinearLayout(this);
        headerContainer.setId(View.generateViewId());
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        statusBarView = new View(this);
        headerView = statusBarView;
        headerContainer.addView(statusBarView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentTopMargin));
        titleBar = new PTitleBarView(this);
        titleBarView = titleBar;
        titleBar.setTitleBar(new TitleBarListener() {
            @Override
            public void onBack() {
                onBackClick();
            }

            @Override
            public void onTitleClick() {
            }

            @Override
            public void onRightClick() {
                BaseActivity2.this.onRightClick();
            }

            @Override
            public void onRight2Click() {
            }

            @Override
            public void onRightCustomClick() {
            }

            @Override
            public void onSelectChanged(boolean isChecked) {
            }
        });
        headerContainer.addView(titleBar,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentLayout = new FrameLayout(this);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.BELOW, headerContainer.getId());
        rootLayout.addView(contentLayout, contentParams);
        // Added last so the header stays on top when resetContentTopMargin moves content under it.
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(headerContainer, headerParams);

        getLayoutInflater().inflate(getLayoutId(), contentLayout, true);
        setContentView(rootLayout);
    }

    // ---- Hooks run by onCreate, in this order ----

    /** onPreSetup, onBeforeInit and onInitState run before super.onCreate. */
    public void onPreSetup() {
    }

    public void onBeforeInit() {
    }

    public void onInitState() {
    }

    public void onCreateHook(@Nullable Bundle savedInstanceState) {
    }

    /** After the layout is inflated, before the screen's own views are set up. */
    public void setupTitleBar() {
    }

    public void onBackgroundCheck() {
    }

    public void parseIntentExtras() {
    }

    public void initExtras() {
    }

    public void initExtra() {
    }

    public void onExtraInit() {
    }

    public void onSetupExtra() {
    }

    public void onExtraReady() {
    }

    public void initPresenter() {
    }

    public void createPresenter() {
    }

    public void initServices() {
    }

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void initViews(@Nullable Bundle savedInstanceState) {
    }

    public void setupActivity(@Nullable Bundle savedInstanceState) {
    }

    public void onCreate2(@Nullable Bundle savedInstanceState) {
    }

    public void onCreate3(@Nullable Bundle savedInstanceState) {
    }

    public void onCreate4(@Nullable Bundle savedInstanceState) {
    }

    public void onInit(@Nullable Bundle savedInstanceState) {
    }

    public void onCreateContent(@Nullable Bundle savedInstanceState) {
    }

    public void initContent(@Nullable Bundle savedInstanceState) {
    }

    public void initTitleBar(@Nullable Bundle savedInstanceState) {
    }

    public void initPage(@Nullable Bundle savedInstanceState) {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void setupViews() {
    }

    public void setupGuideViews() {
    }

    public void applyThemeColor() {
    }

    public void handleIntentData() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void loadTrashList2() {
    }

    public void loadTrashItems() {
    }

    public void loadImage() {
    }

    public void updateViewsByScanState() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void bindClickListeners() {
    }

    public void setClickListeners() {
    }

    public void bindEvents() {
    }

    public void subscribeEvents() {
    }

    public void initEvent() {
    }

    public void initObservers() {
    }

    public void registerEvents() {
    }

    public void onPostInit() {
    }

    public void onLayoutReady() {
    }

    public void onAfterInit() {
    }

    public void onDataReady() {
    }

    public void initOthers() {
    }

    /** onStartHook, onStopHook and onRelease run from onStart, onStop and onDestroy. */
    public void onStartHook() {
    }

    public void onStopHook() {
    }

    public void onRelease() {
    }

    // ---- Title bar ----

    /** Title-bar back button. */
    public void onBackClick() {
        onBackPressed();
    }

    /** Title-bar right button. */
    public void onRightClick() {
    }

    /** Colours the status-bar strip; colorRes is a colour resource id. */
    public void setStatusBarColor(int colorRes) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public void setStatusBarColorRes(int colorRes) {
        setStatusBarColor(colorRes);
    }

    public void applyStatusBarColor(int colorRes) {
        setStatusBarColor(colorRes);
    }

    public void setBarColor(int colorRes) {
        setStatusBarColor(colorRes);
    }

    public View getStatusBar() {
        return statusBarView;
    }

    /** Landscape hides the header and goes full screen; portrait brings both back. */
    public void applyOrientation(boolean portrait) {
        if (headerContainer != null) {
            headerContainer.setVisibility(portrait ? View.VISIBLE : View.GONE);
        }
        if (portrait) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // ---- Permissions ----

    /** Asks for the permissions not yet granted; when none is missing onPermissionsGranted runs at once. */
    public void requestPermission(int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsGranted(requestCode, Arrays.asList(permissions));
            return;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes with high bits set were requested by a fragment, which gets them itself.
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            onPermissionsDenied(requestCode, denied);
        }
    }

    protected DialogFragment getPermissionDialog() {
        return permissionDialog;
    }

    protected void setPermissionDialog(DialogFragment dialog) {
        permissionDialog = dialog;
    }

    /** Called with the non-empty list of permissions granted for requestCode. */
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /** Called with the non-empty list of permissions denied for requestCode. */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    // ---- Lifecycle binding: each returns a transformer that ends the stream in onDestroy ----

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return new LifecycleTransformer<>(destroyed);
    }

    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> lifecycleProvider() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> lifecycleSignal() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> observe() {
        return bindToLifecycle();
    }

    // ---- "Finishing or destroyed", under each name the screens use ----

    public boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    public boolean isDestroyedOrFinishing() {
        return isFinishingOrDestroyed();
    }

    public boolean isActivityFinishing() {
        return isFinishingOrDestroyed();
    }

    public boolean isActivityFinished() {
        return isFinishingOrDestroyed();
    }

    public boolean isActivityClosing() {
        return isFinishingOrDestroyed();
    }

    public boolean isActivityClosed() {
        return isFinishingOrDestroyed();
    }

    public boolean isActivityInvalid() {
        return isFinishingOrDestroyed();
    }

    public boolean isActivityGone() {
        return isFinishingOrDestroyed();
    }

    public boolean isActivityStopped() {
        return isFinishingOrDestroyed();
    }

    public boolean isPageClosing() {
        return isFinishingOrDestroyed();
    }

    public boolean isPageClosed() {
        return isFinishingOrDestroyed();
    }

    public boolean isPageDestroyed() {
        return isFinishingOrDestroyed();
    }

    public boolean isPageInvalid() {
        return isFinishingOrDestroyed();
    }

    public boolean isPageFinishing() {
        return isFinishingOrDestroyed();
    }

    public boolean isClosing() {
        return isFinishingOrDestroyed();
    }

    public boolean isStopRequested() {
        return isFinishingOrDestroyed();
    }

    // ---- Opening another screen by class, under each name the screens use ----

    public void openPage(Class<?> target) {
        startActivity(new Intent(this, target));
    }

    public void openActivity(Class<?> target) {
        openPage(target);
    }

    public void startActivityOf(Class<?> target) {
        openPage(target);
    }

    public void startActivityByClass(Class<?> target) {
        openPage(target);
    }

    public void launchActivity(Class<?> target) {
        openPage(target);
    }

    public void navigateTo(Class<?> target) {
        openPage(target);
    }

    // ---- API 26: a translucent or floating activity may not fix its orientation ----

    public boolean needsOreoFix() {
        // obtainStyledAttributes needs the ids in ascending order: windowIsFloating < windowIsTranslucent.
        TypedArray array = obtainStyledAttributes(
                new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        try {
            return array.getBoolean(0, false) || array.getBoolean(1, false);
        } finally {
            array.recycle();
        }
    }

    /** Clears the manifest orientation so that API 26 does not throw for a translucent activity. */
    public void applyOreoFix() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(this);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}

package lib.support.app.page;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvanix.assist.base.coustom.view.PTitleBarView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import app.activity.LifecycleTransformer;
import app.activity.ViewBindings;
import infra.shared.app.platform.ui.listener.TitleBarListener;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base for the app's fragments: inflates {@link #getLayoutId()}, binds the generated views and runs
 * the view hooks once the view exists, the restore hooks in onActivityCreated, and the lazy-load
 * hooks the first time the fragment is resumed while visible. Permission results go to hooks.
 */
public abstract class BaseFragment2 extends Fragment {

    /** Told each time the fragment resumes. */
    public interface ActivityCallback {
        void onEvent(Fragment fragment);
    }

    public ActivityCallback activityCallback;
    /** A title bar inside the fragment's own layout, or null when it has none. */
    protected PTitleBarView titleBar;
    /** The inflated layout, and the same view as a ViewGroup when it is one. */
    protected View rootView;
    protected ViewGroup container;

    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();
    private View boundView;
    private boolean lazyLoaded;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once per fragment: the subscriptions are bound to onDestroy, not to the view.
        registerEvents();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), parent, false);
        container = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        titleBar = findTitleBar(view);
        if (titleBar != null) {
            titleBar.setTitleBar(new BackListener());
        }
        setupTitleBar();
        initView(view, savedInstanceState);
        onViewReady(view, savedInstanceState);
        onInitView(view, savedInstanceState);
        initViews();
        setListeners();
        bindClickListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreSelectedMode();
        restoreFromCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchLazyLoad();
        } else if (lazyLoaded) {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view is loaded again.
        lazyLoaded = false;
        boundView = null;
        titleBar = null;
    }

    @Override
    public void onDestroy() {
        destroyed.onNext(Boolean.TRUE);
        super.onDestroy();
    }

    /** Under a pager only the page in view is resumed with a true hint, so off-screen pages wait. */
    private void dispatchLazyLoad() {
        if (lazyLoaded || getView() == null || !isResumed() || !getUserVisibleHint()) {
            return;
        }
        lazyLoaded = true;
        onLazyInit();
        onLazyLoad();
    }

    private static PTitleBarView findTitleBar(View root) {
        Deque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof PTitleBarView) {
                return (PTitleBarView) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    // ---- Hooks: view hooks from onViewCreated, restore hooks from onActivityCreated ----

    public void setupTitleBar() {
    }

    public void initView(View view, Bundle savedInstanceState) {
    }

    public void onViewReady(View view, Bundle savedInstanceState) {
    }

    public void onInitView(View view, Bundle savedInstanceState) {
    }

    public void initViews() {
    }

    public void setListeners() {
    }

    public void bindClickListeners() {
    }

    public void restoreSelectedMode() {
    }

    public void restoreFromCache() {
    }

    public void registerEvents() {
    }

    public void onLazyInit() {
    }

    public void onLazyLoad() {
    }

    /** The fragment was loaded and its page left view. */
    public void onInvisible() {
    }

    // ---- Called by subclasses from their own view hooks ----

    /** Binds the generated views to the current view; a second call for the same view does nothing. */
    public void bindViews() {
        View view = getView();
        if (view != null && view != boundView) {
            ViewBindings.bind(this, view);
            boundView = view;
        }
    }

    /** The following have nothing to add in the base; a subclass may override them. */
    public void setupViews() {
    }

    public void prepareView() {
    }

    public void prepareData() {
    }

    public void initBaseView() {
    }

    public void initBaseData() {
    }

    public void initListeners() {
    }

    public void initObservables() {
    }

    public void loadData() {
    }

    /** Told when the page becomes the one shown in the home pager. */
    public void onPageVisible() {
    }

    /** Shows the temperature unit again (after the unit setting changed). */
    public void refreshTempDisplay() {
    }

    public void loadContent() {
    }

    /** Opens another screen by class. */
    public void openActivity(Class<?> target) {
        startActivity(new Intent(requireContext(), target));
    }

    // ---- Permissions ----

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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

    public <T> LifecycleTransformer<T> lifecycleSignal() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> observe() {
        return bindToLifecycle();
    }

    /** The back button of a title bar in the layout goes back in the host activity. */
    private final class BackListener implements TitleBarListener {
        @Override
        public void onBack() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }

        @Override
        public void onTitleClick() {
        }

        @Override
        public void onRightClick() {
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
    }
}

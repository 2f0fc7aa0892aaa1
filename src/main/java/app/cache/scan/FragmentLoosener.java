package app.cache.scan;

import com.ralvanix.assist.ui.appmanage.ApkManageFragment;

/**
 * Runnable that sets the given ApkManageFragment's loading flag to false when it runs.
 */
public class FragmentLoosener implements Runnable {
    public final ApkManageFragment fragment;

    public FragmentLoosener(ApkManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loading = false;
    }
}

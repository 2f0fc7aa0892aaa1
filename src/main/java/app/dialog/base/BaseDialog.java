package app.dialog.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.activity.LifecycleTransformer;
import app.activity.ViewBindings;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base for the app's dialogs: a full-screen, transparent, untitled window holding
 * {@link #getLayoutId()}. Once the view exists it binds the generated views and runs the view,
 * data and listener hooks in that order; keys go to {@link #onKey}. Callers set their fields and
 * listeners, then call show(FragmentManager, tag).
 */
public abstract class BaseDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();
    /** Set by show until the dialog is dismissed, so a second show before the add runs is ignored. */
    private boolean showRequested;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBindings.bind(this, view);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(this);
        }
        onViewCreated(view);
        animateIn(view);

        initView(view);
        initViews(view);
        bindViews(view);
        onBindView(view);
        initViews();

        initDialog();
        initData();
        onPrepare();
        bindModeData();
        startDelete();

        initListener();
        initListeners();
        bindClickListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layouts draw their own backdrop and centre or slide their content themselves.
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    // ---- Hooks run once the view exists, in this order ----

    public void onViewCreated(View view) {
    }

    public void animateIn(View root) {
    }

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void bindViews(View view) {
    }

    public void onBindView(View view) {
    }

    public void initViews() {
    }

    public void initDialog() {
    }

    public void initData() {
    }

    public void onPrepare() {
    }

    public void bindModeData() {
    }

    public void startDelete() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void bindClickListeners() {
    }

    /** Keys pressed while the dialog shows; returning true consumes them. */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    /** Ignores a show while this dialog is already added or about to be, or once state is saved. */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (isAdded() || showRequested) {
            return;
        }
        showRequested = true;
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            showRequested = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        showRequested = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        showRequested = false;
        destroyed.onNext(Boolean.TRUE);
        super.onDestroy();
    }

    /** Ends a stream when the dialog is destroyed. */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return new LifecycleTransformer<>(destroyed);
    }

    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }
}

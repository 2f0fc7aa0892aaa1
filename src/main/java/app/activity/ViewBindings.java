package app.activity;

import android.view.View;

/**
 * Runs the generated {@code <Class>_ViewBinding} of a page, as ButterKnife.bind would; the project
 * ships only butterknife-runtime, which has no ButterKnife class.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Fills the @BindView fields and click handlers of target from source. The nearest class in
     * target's hierarchy that has a generated binding is used; without one nothing happens.
     */
    public static void bind(Object target, View source) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                return;
            }
            Class<?> binding;
            try {
                binding = Class.forName(name + "_ViewBinding", true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                binding.getConstructor(type, View.class).newInstance(target, source);
                return;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to bind views for " + name, e);
            }
        }
    }
}

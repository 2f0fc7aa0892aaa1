package app.cleanup.rx;

import com.ralvanix.assist.ui.depthclean.IntelligentPresenter;

import java.util.ArrayList;

import k.a.t.f_2;

/**
 * Merges three scan result lists through the presenter; the returned value only signals
 * completion.
 */
public final class IntelligentTripleFunction implements f_2 {

    private final IntelligentPresenter presenter;

    public IntelligentTripleFunction(IntelligentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object a(Object obj, Object obj2, Object obj3) {
        // All three arguments must be ArrayLists, or the casts throw ClassCastException.
        IntelligentPresenter.mergeScanResults(this.presenter, (ArrayList) obj, (ArrayList) obj2, (ArrayList) obj3);
        // The empty string carries no data; callers should rely only on its arrival.
        return "";
    }
}

/*
 * Rx Function3 combiner that passes three result lists and the held presenter to
 * IntelligentPresenter.mergeScanResults; the emitted value is always an empty string, so the merge
 * call does the work.
 */
package app.cleanup.rx;

import com.ralvanix.assist.ui.depthclean.IntelligentPresenter;

import java.util.ArrayList;

import io.reactivex.functions.Function3;

public final class IntelligentTripleFunction implements Function3<ArrayList, ArrayList, ArrayList, String> {

    private final IntelligentPresenter presenter;

    public IntelligentTripleFunction(IntelligentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final String apply(ArrayList obj, ArrayList obj2, ArrayList obj3) {
        IntelligentPresenter.mergeScanResults(this.presenter, obj, obj2, obj3);
        return "";
    }
}

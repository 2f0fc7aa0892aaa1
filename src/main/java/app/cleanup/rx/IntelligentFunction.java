/*
 * Rx map step that reports each incoming step number, together with the held presenter, to
 * IntelligentPresenter.handleScanStep, then emits the same number unchanged to downstream
 * operators.
 */
package app.cleanup.rx;

import com.ralvanix.assist.ui.depthclean.IntelligentPresenter;

import io.reactivex.functions.Function;

public final class IntelligentFunction implements Function<Integer, Integer> {

    private final IntelligentPresenter presenter;

    public IntelligentFunction(IntelligentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Integer apply(Integer num) {
        IntelligentPresenter intelligentPresenter = this.presenter;
        IntelligentPresenter.handleScanStep(intelligentPresenter, num);
        return num;
    }
}

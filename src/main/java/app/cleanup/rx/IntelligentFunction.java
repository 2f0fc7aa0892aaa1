package app.cleanup.rx;

import com.ralvanix.assist.ui.depthclean.IntelligentPresenter;

import k.a.t.i_2;

/**
 * Runs the presenter's scan step for each Integer and passes that Integer on unchanged.
 */
public final class IntelligentFunction implements i_2 {

    private final IntelligentPresenter presenter;

    public IntelligentFunction(IntelligentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) {
        IntelligentPresenter intelligentPresenter = this.presenter;
        Integer num = (Integer) obj;
        // The presenter is passed explicitly because the step handler is a static method.
        IntelligentPresenter.handleScanStep(intelligentPresenter, num);
        return num;
    }
}

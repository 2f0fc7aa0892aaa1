package app.cleanup.rx;

import com.ralvanix.assist.ui.depthclean.MoreRecommendPresenter;

import k.a.t.i_2;

/**
 * Runs the presenter's system-file measurement for each Integer and hands the same Integer on.
 */
public final class MoreRecommendFunction implements i_2 {

    private final MoreRecommendPresenter presenter;

    public MoreRecommendFunction(MoreRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) {
        MoreRecommendPresenter moreRecommendPresenter = this.presenter;
        Integer num = (Integer) obj;
        // The presenter is passed explicitly because the measurement is a static method taking it
        // as a parameter.
        MoreRecommendPresenter.measureSystemFiles(moreRecommendPresenter, num);
        // Returns the input so the value flowing downstream stays unchanged.
        return num;
    }
}

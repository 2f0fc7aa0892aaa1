/*
 * Rx map step that passes each incoming integer and the held presenter to
 * MoreRecommendPresenterKt.measureSystemFiles, then emits the same integer unchanged. The
 * presenter is fixed at construction and shared by every call.
 */
package app.cleanup.rx;

import com.ralvanix.assist.ui.depthclean.MoreRecommendPresenter;
import com.ralvanix.assist.ui.depthclean.MoreRecommendPresenterKt;

import io.reactivex.functions.Function;

public final class MoreRecommendFunction implements Function<Integer, Integer> {

    private final MoreRecommendPresenter presenter;

    public MoreRecommendFunction(MoreRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Integer apply(Integer num) {
        MoreRecommendPresenter moreRecommendPresenter = this.presenter;
        // The measurement is a top-level function taking the presenter as a parameter.
        MoreRecommendPresenterKt.measureSystemFiles(moreRecommendPresenter, num);
        return num;
    }
}

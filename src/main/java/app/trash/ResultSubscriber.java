/*
 * Observer that turns the clean stream into one presenter callback: each value reports success
 * with no error, and an error reports failure with its Throwable.
 */
package app.trash;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResultSubscriber implements Observer<Boolean> {

    public final TrashManager presenter;

    public ResultSubscriber(TrashManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        presenter.onCleanResult(true, null);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        presenter.onCleanResult(false, e);
    }

    @Override
    public void onComplete() {

    }
}

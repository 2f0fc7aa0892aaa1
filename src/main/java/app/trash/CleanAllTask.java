/*
 * Observable source that runs cleanAll on the TrashManager's globalTrash, stores the outcome in
 * cleanResult, then emits true once and completes.
 */
package app.trash;

import com.ralvanix.assist.data.model.GlobalTrash;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CleanAllTask implements ObservableOnSubscribe<Boolean> {

    public final TrashManager presenter;

    public CleanAllTask(TrashManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        GlobalTrash globalTrash = presenter.globalTrash;
        // A null globalTrash still emits true, with cleanResult left untouched.
        if (globalTrash != null) {
            presenter.cleanResult = globalTrash.cleanAll(null);
        }
        e.onNext(true);
        e.onComplete();
    }

}

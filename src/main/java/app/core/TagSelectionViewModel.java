/*
 * View model for choosing a tag. It observes the active tags from the tag DAO. loadTags looks up
 * two optional ids on the io scheduler. The previous tag is posted to tagLiveData, and the
 * selected tag to selectedTag, through TagSuccessConsumer types 0 and 1. postValue is used because
 * those results arrive off the main thread. A failed lookup only logs through TagErrorConsumer, so
 * the matching LiveData keeps its old value.
 */
package app.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.data.db.entity.TagEntity;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;

public final class TagSelectionViewModel extends NetworkAwareViewModel {
    /**
     * Field initializer: the DAO query is set up once, when the view model is constructed.
     */
    public final LiveData<List<Tag>> TAG_CACHE = ((TagDao) this.arguments.getDatabase().tagDao()).observeActiveTags();

    public final List<TagColor> sortOrders = TagColor.COLORS;
    public static final int INITIAL_FLAG = 0;

    public final MutableLiveData<Tag> mutableTag = new MutableLiveData<>();
    public final LiveData<Tag> tagLiveData = mutableTag;

    public final MutableLiveData<Tag> mutableTagLive = new MutableLiveData<>();
    public final LiveData<Tag> selectedTag = mutableTagLive;

    public final MutableLiveData<Event<Tag>> tagResult = new MutableLiveData<>();

    public TagSelectionViewModel() {
        super();
    }

    public final void loadTags(Long prevTagId, Long selectedTagId) {
        // A null prevTagId leaves tagLiveData unchanged.
        if (prevTagId != null) {
            long id = prevTagId;
            CompositeDisposable disposables = getCompositeDisposable();
            // The query runs on Schedulers.io(). Its observer is added to the view model's composite
            // disposable.
            Single<Tag> single = ((TagDao) this.arguments.getDatabase().tagDao())
                    .loadTagById(id)
                    .subscribeOn(Schedulers.io());
            Disposable observer = single.subscribe(
                    new TagSuccessConsumer<>(0, this),
                    new TagErrorConsumer<>(0, id));
            disposables.add(observer);
        }

        if (selectedTagId != null) {
            long id = selectedTagId;
            CompositeDisposable disposables = getCompositeDisposable();
            // Same query as above; success goes to mutableTagLive and the subscription joins the
            // same composite disposable.
            Single<Tag> single = ((TagDao) this.arguments.getDatabase().tagDao())
                    .loadTagById(id)
                    .subscribeOn(Schedulers.io());
            Disposable observer = single.subscribe(
                    new TagSuccessConsumer<>(1, this),
                    new TagErrorConsumer<>(1, id));
            disposables.add(observer);
        } else {
            // Without a selected id, a blank tag is posted instead: null ids, empty name, the
            // default color id, false, created now, and a second DateTime at epoch 0.
            mutableTagLive.postValue(new Tag(new TagEntity(null, null, "", TagColor.DEFAULT.id, false, DateTime.now(), new DateTime(0L))));
        }
    }
}

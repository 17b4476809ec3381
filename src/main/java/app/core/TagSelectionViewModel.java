package app.core;

import androidx.lifecycle.LiveData;

import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.data.db.entity.TagEntity;

import java.util.List;

public final class TagSelectionViewModel extends NetworkAwareViewModel {
    public final LiveData<List<Tag>> TAG_CACHE = ((TagDao) BaseApplication.database.tagDao()).observeActiveTags();

    public final List<TagColor> sortOrders = TagColor.COLORS;
    public static final int INITIAL_FLAG = 0;

    public final MutableLiveData<Tag> mutableTag = new MutableLiveData<>();
    public final LiveData<Tag> tagLiveData = mutableTag;

    public final SingleLiveEvent<Tag> mutableTagLive = new SingleLiveEvent<>();
    public final LiveData<Tag> selectedTag = mutableTagLive;

    public final MutableLiveData<Resource<Tag>> tagResult = new MutableLiveData<>();

    public TagSelectionViewModel() {
        super(null, 1);
    }

    /**
     * prevTagId feeds tagLiveData through type 0 and selectedTagId feeds selectedTag through type
     * 1. A null prevTagId leaves tagLiveData untouched.
     */
    public final void loadTags(Long prevTagId, Long selectedTagId) {
        if (prevTagId != null) {
            long id = prevTagId;
            CompositeDisposable disposables = getCompositeDisposable();
            // The query runs on Schedulers.c. Its observer is added to the view model's composite
            // disposable.
            Single single = ((TagDao) BaseApplication.database.tagDao())
                    .loadTagById(id)
                    .p(Schedulers.c);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                    new TagSuccessConsumer<>(0, this),
                    new TagErrorConsumer<>(0, id));
            single.b(observer);
            disposables.b(observer);
        }

        if (selectedTagId != null) {
            long id = selectedTagId;
            CompositeDisposable disposables = getCompositeDisposable();
            Single single = ((TagDao) BaseApplication.database.tagDao())
                    .loadTagById(id)
                    .p(Schedulers.c);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                    new TagSuccessConsumer<>(1, this),
                    new TagErrorConsumer<>(1, id));
            single.b(observer);
            disposables.b(observer);
        } else {
            // With no selected id, a placeholder tag with an empty name is emitted, so selectedTag
            // observers still get a value.
            mutableTagLive.j(new Tag(new TagEntity(null, null, "", 0L, false, null, null, 123, null)));
        }
    }
}

/*
 * Supplies the kids screen with a fixed list of eight topics built in code and two video lists
 * read from ApiDataCacheUtils. The two cache loaders post whatever is already cached, only when it
 * is non-empty. Then they ask the cache to refresh the same key. topics is created once and is
 * final, while topVideos and cachedList are replaced on each load.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syvenor.bean.KidTopic;
import com.syvenor.bean.TagVideo;
import com.syvenor.bean.VideoCollectionBean;
import com.syvenor.bean.VideoInfoBean;
import com.syvenor.utils.ApiDataCacheUtils;
import com.syvenor.utils.NonNullListUtils;

import java.util.ArrayList;
import java.util.List;

import xyz.netfly.R;

public class KidsViewModel extends BaseViewModel {

    /**
     * Final and created with the view model, so observers can attach before loadKidTopics runs.
     */
    public final MutableLiveData<List<KidTopic>> topicsResultLiveData = new MutableLiveData<>();
    public LiveData<List<KidTopic>> topics = topicsResultLiveData;
    public LiveData<List<VideoInfoBean>> cachedList;
    public LiveData<List<TagVideo>> topVideos;

    public KidsViewModel() {
    }

    public void loadKidTopics() {
        List topicsList = new ArrayList<>();
        KidTopic kidTopic1 = new KidTopic(1173343, 2, "Toy Story", R.mipmap.topic_1, null);
        KidTopic kidTopic2 = new KidTopic(1173379, 2, "Cars", R.mipmap.topic_2, null);
        KidTopic kidTopic3 = new KidTopic(1206490, 2, "Doraemon", R.mipmap.topic_3, null);
        KidTopic kidTopic4 = new KidTopic(1182372, 2, "Despicable Me", R.mipmap.topic_4, null);
        KidTopic kidTopic5 = new KidTopic(588, 3, "PAW Patrol", R.mipmap.topic_5, null);
        // Twelve ids, the first equal to kidTopic6's own id; only kidTopic6, created with a null
        // title, receives a list.
        List idList = NonNullListUtils.copyNonNull(new Integer[]{
                1173348, 1173383, 1173355,
                1173357, 1174269, 1174303,
                1173611, 1173610, 1173613,
                1173618, 1173616, 1173617
        });
        KidTopic kidTopic6 = new KidTopic(1173348, 2, null, R.mipmap.topic_6, idList);
        KidTopic kidTopic7 = new KidTopic(571, 3, "Peppa Pig", R.mipmap.topic_7, null);
        KidTopic kidTopic8 = new KidTopic(680, 3, "SpongeBob", R.mipmap.topic_8, null);

        // Topics are added in creation order, so kidTopic6 with its id list sits at index 5.
        topicsList.add(kidTopic1);
        topicsList.add(kidTopic2);
        topicsList.add(kidTopic3);
        topicsList.add(kidTopic4);
        topicsList.add(kidTopic5);
        topicsList.add(kidTopic6);
        topicsList.add(kidTopic7);
        topicsList.add(kidTopic8);
        // setValue, unlike the cache loaders' postValue, needs a main-thread caller.
        topicsResultLiveData.setValue(topicsList);
    }

    public void loadTopVideos() {
        MutableLiveData topVideosLiveData = new MutableLiveData();
        topVideos = topVideosLiveData;
        // Each cached collection becomes a TagVideo whose tag id is its index, e.g. the third
        // collection gets tag id 2, with its title and videos copied over.
        List result = ApiDataCacheUtils.getInstance().getCollectionList(5);
        // A null or empty cache posts nothing, so topVideos keeps no value.
        if (result != null && !result.isEmpty()) {
            List dataList = new ArrayList();
            for (int i = 0; i < result.size(); i++) {
                TagVideo tagVideo = new TagVideo();
                tagVideo.setTagId(i);
                tagVideo.setTagTitle(((VideoCollectionBean) result.get(i)).getTitle());
                tagVideo.setVideoList(((VideoCollectionBean) result.get(i)).getVideoList());
                dataList.add(tagVideo);
            }
            topVideosLiveData.postValue(dataList);
        }
        // The refresh is requested whether or not the cache held data.
        ApiDataCacheUtils.getInstance().refreshCollection(5);
    }

    public void loadCachedVideos() {
        MutableLiveData cachedLiveData = new MutableLiveData();
        cachedList = cachedLiveData;
        List result = ApiDataCacheUtils.getInstance().getTopList(5);
        // As above, only a non-empty cached list is posted; the refresh below runs in every case.
        if (result != null && !result.isEmpty()) {
            cachedLiveData.postValue(result);
        }
        ApiDataCacheUtils.getInstance().refreshTop(5);
    }
}

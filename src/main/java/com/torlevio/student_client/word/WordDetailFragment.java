/*
 * Shows one word as a pager card with its name, phonetic, meaning, example and a pronunciation
 * icon; tapping the check label reveals the meaning, and it is hidden again when the page becomes
 * invisible. newInstance packs the word and its page data into arguments, and initFragmentView
 * reads them, fills the views and creates the audio player. loadData depends on mWord having been
 * set there: it loads the word's group and stage through the DAOs, marks the group complete on the
 * last word, counts first views and may start playback. The wrong-word-book toggle writes
 * learnState and the group's unknowCount back, then posts an event carrying type and position.
 */
package com.torlevio.student_client.word;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.easeui.utils.PrefUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseLazyFragment;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.manager.PermissionUtils;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.AudioPlayer;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.word.db.dao.WordDao;
import com.torlevio.student_client.word.db.dao.WordGroupDao;
import com.torlevio.student_client.word.db.dao.WordStageDao;
import com.torlevio.student_client.word.entity.Word;
import com.torlevio.student_client.word.entity.WordGroup;
import com.torlevio.student_client.word.entity.WordStage;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

@SuppressWarnings("ConstantConditions")
public class WordDetailFragment extends BaseLazyFragment {

    @Bind(R.id.tv_word_example_title)
    TextView mTvWordExampleTitle;
    @Bind(R.id.tv_word_meaning)
    TextView mTvWordMeaning;
    @Bind(R.id.tv_word_example)
    TextView mTvWordExample;
    @Bind(R.id.iv_word_pronunciation)
    ImageView mIvWordPronunciation;
    @Bind(R.id.tv_check)
    TextView mTvCheck;
    @Bind(R.id.ll_meaning_container)
    LinearLayout mLlMeaningContainer;
    @Bind(R.id.tv_word_name)
    TextView mTvWordName;
    @Bind(R.id.tv_phonetic)
    TextView mTvPhonetic;
    @Bind(R.id.tv_wrong_word_book)
    TextView mTvWrongWordBook;

    private Word mWord;
    private WordGroup mWordGroup;
    private WordStage mWordStage;
    private boolean mIsTheLastOne;
    private int mPosition;
    private int mType;
    private WordDao mWordDao;
    private WordGroupDao mWordGroupDao;
    private AudioPlayer mAudioPlayer;
    private AnimationDrawable mVoiceAnim;
    private boolean mIsAutoPlay;

    public WordDetailFragment() {
    }

    /**
     * position and type are used by this fragment only as the payload of the wrong-word event; the
     * word's own fields fill the views.
     */
    public static WordDetailFragment newInstance(Word word, boolean isTheLastOne, int position, int type) {
        WordDetailFragment instance = new WordDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("word", word);
        bundle.putBoolean("isTheLastOne", isTheLastOne);
        bundle.putInt("position", position);
        bundle.putInt("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_word_detail, null);
        ButterKnife.bind(this, view);
        mWord = (Word) getArguments().getSerializable("word");
        mIsTheLastOne = getArguments().getBoolean("isTheLastOne");
        mPosition = getArguments().getInt("position");
        mType = getArguments().getInt("type");
        mTvWordName.setText(mWord.word);
        mTvPhonetic.setText(mWord.phonetic);
        mTvWordMeaning.setText(mWord.base);
        mTvWordExample.setText(mWord.classicEg);
        // The icon is shown when at least one audio field is non-empty, which matches playback
        // preferring usAudio and falling back to enAudio.
        mIvWordPronunciation.setVisibility(TextUtils.isEmpty(mWord.usAudio) && TextUtils.isEmpty(mWord.enAudio) ? View.GONE : View.VISIBLE);
        // The text is read back and trimmed, so an example made only of spaces also hides the
        // example title.
        if (TextUtils.isEmpty(mTvWordExample.getText().toString().trim())) {
            mTvWordExampleTitle.setVisibility(View.GONE);
        } else {
            mTvWordExampleTitle.setVisibility(View.VISIBLE);
        }
        // Any learnState other than "unknow", including an empty one, shows the add icon; "unknow"
        // marks a word already in the wrong word book and shows the remove icon.
        if (!TextUtils.equals(mWord.learnState, "unknow")) {
            mTvWrongWordBook.setBackgroundResource(R.mipmap.wrong_word_add);
        } else {
            mTvWrongWordBook.setBackgroundResource(R.mipmap.wrong_word_remove);
        }
        // The player has to exist before loadData, onVisible or onInvisible run, because all three
        // use mAudioPlayer.
        initAudioPlayer();
        return view;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void loadData() {
        mWordDao = WordDao.getInstance(context);
        mWordGroupDao = WordGroupDao.getInstance(context);
        // Group and stage are fetched once, then changed in memory and written back by the later
        // methods, so these objects carry the counts between clicks.
        mWordGroup = mWordGroupDao.query(mWord.groupId);
        mWordStage = WordStageDao.getInstance(context).query(mWord.stage);
        // The complete flag stops a group from being counted twice: opening the last word again
        // after the group is marked complete skips the stage increment and the event.
        if (mIsTheLastOne && !mWordGroup.complete) {
            mWordStage.learnGroupCount++;
            WordStageDao.getInstance(context).update(mWordStage);
            mWordGroup.complete = true;
            mWordGroupDao.update(mWordGroup);
            EventBus.getDefault().post(new Event.WordGroupCompleteEvent(true, mWordGroup.id));
        }
        // Runs after the completion check on the same mWordStage and mWordGroup objects, and each
        // update writes the whole object, so the counts changed in both steps are saved.
        updateLearnCount();
        // Defaults to true when the preference has never been written.
        mIsAutoPlay = PrefUtils.getBoolean(context, "word_play_auto", true);
        if (mIsAutoPlay) {
            checkPermissionsAndPlay();
        }
    }

    @Override
    protected void onVisible() {
        // Read again on each visibility because the activity's header toggle can change the
        // preference while this page already exists.
        mIsAutoPlay = PrefUtils.getBoolean(context, "word_play_auto", true);
        if (mIsAutoPlay) {
            checkPermissionsAndPlay();
        }
    }

    @Override
    protected void onInvisible() {
        // ButterKnife.unbind in onDestroyView nulls these fields, so this check covers a call that
        // comes after the view is gone.
        if (mLlMeaningContainer != null && mTvCheck != null) {
            mLlMeaningContainer.setVisibility(View.GONE);
            mTvCheck.setVisibility(View.VISIBLE);
        }
        mAudioPlayer.stopPlay();
    }

    /**
     * Playback waits for the permission result, and the cast requires the fragment's context to be
     * an Activity.
     */
    private void checkPermissionsAndPlay() {
        // 申请读写权限
        new RxPermissions((Activity) context).request(PermissionUtils.PERMISSION_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // usAudio takes precedence and enAudio is used only when usAudio is
                            // empty; the chosen value goes through UrlManager.getPronunciation
                            // before playByUrl.
                            mAudioPlayer.playByUrl(UrlManager.getPronunciation(TextUtils.isEmpty(mWord.usAudio) ? mWord.enAudio : mWord.usAudio));
                        } else {// 读写权限被禁止
                            ToastUtil.showMessage("读写数据权限被禁止，无法播放音标");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the listener callbacks and onInvisible check them before
        // touching the views.
        ButterKnife.unbind(this);
    }

    private void initAudioPlayer() {
        mAudioPlayer = new AudioPlayer(context);
        // onStart swaps in the animation, while error, stop and completion all restore the static
        // icon, so the animation ends however playback ends.
        mAudioPlayer.setPlayListener(new AudioPlayer.PlayListener() {
            @Override
            public void onStart() {
                showAnimation();
            }

            @Override
            public void onError() {
                stopAnimation();
            }

            @Override
            public void onStop() {
                stopAnimation();
            }

            @Override
            public void onComplete() {
                stopAnimation();
            }
        });
    }

    private void showAnimation() {
        // The drawable is read back after setImageResource so that mVoiceAnim is the instance
        // actually attached to the view, which is the one that must be started and stopped.
        mIvWordPronunciation.setImageResource(R.drawable.word_play_anim);
        mVoiceAnim = (AnimationDrawable) mIvWordPronunciation.getDrawable();
        mVoiceAnim.start();
    }

    private void stopAnimation() {
        // Callbacks can come before any animation was started, or after the views were unbound, so
        // both references are checked.
        if (mVoiceAnim != null && mIvWordPronunciation != null) {
            mVoiceAnim.stop();
            mIvWordPronunciation.setImageResource(R.mipmap.icon_word_play2);
        }
    }

    @OnClick({R.id.tv_check, R.id.iv_word_pronunciation, R.id.tv_wrong_word_book})
    public void onClick(View view) {
        switch (view.getId()) {
            // The branch follows the state before the click: a word outside the book is added and
            // the remove icon appears; a word inside it is removed and the add icon appears. The
            // event is posted either way.
            case R.id.tv_wrong_word_book:
                if (!TextUtils.equals(mWord.learnState, "unknow")) {
                    addToWrongWordBook();
                    mTvWrongWordBook.setBackgroundResource(R.mipmap.wrong_word_remove);
                } else {
                    removeFormWrongWordBook();
                    mTvWrongWordBook.setBackgroundResource(R.mipmap.wrong_word_add);
                }
                EventBus.getDefault().post(new Event.WordAddOrRemoveWrongWordEvent(mType, mPosition));
                break;
            case R.id.iv_word_pronunciation:
                checkPermissionsAndPlay();
                break;
            case R.id.tv_check:
                // INVISIBLE keeps the label's space in the layout; onInvisible sets it back to
                // VISIBLE and hides the meaning with GONE.
                mTvCheck.setVisibility(View.INVISIBLE);
                mLlMeaningContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 添加到错词本
     */
    private void addToWrongWordBook() {
        // The guard keeps unknowCount from being raised twice for a word that is already "unknow".
        if (!"unknow".equals(mWord.learnState)) {
            mWord.learnState = "unknow";
            mWordDao.update(mWord);
            mWordGroup.unknowCount++;
            mWordGroupDao.update(mWordGroup);
            ToastUtil.showMessage("已加入错词本");
        }
    }

    /**
     * 移出错词本
     */
    private void removeFormWrongWordBook() {
        // Only a word currently marked "unknow" lowers unknowCount, but every word ends up saved
        // as "know", including one whose state was empty.
        if ("unknow".equals(mWord.learnState)) {
            mWordGroup.unknowCount--;
            mWordGroupDao.update(mWordGroup);
            ToastUtil.showMessage("已移出错词本");
        }
        mWord.learnState = "know";
        mWordDao.update(mWord);
    }

    /**
     * An empty learnState means the word has not been counted yet. For example, a new word raises
     * learnWordCount and learnCount by one each and becomes "know", so later loads skip it.
     */
    private void updateLearnCount() {
        // 更新单词learn_state状态， 更新组内学习数量,更新阶段内学习数量
        if (TextUtils.isEmpty(mWord.learnState)) {
            mWordStage.learnWordCount++;
            WordStageDao.getInstance(context).update(mWordStage);
            mWordGroup.learnCount++;
            mWordGroupDao.update(mWordGroup);
            mWord.learnState = "know";
            mWordDao.update(mWord);
        }
    }
}

/*
 * Shows one problem's conversation as grouped posts and opens or plays their media.
 * parseProblemDetail stores the loaded detail and adds one adapter group per non-empty batch, some
 * with a time label. It then resolves audio posts: a cached file gives the post its length in
 * seconds, and a missing one is marked sending and queued for batchDownloadAudioFile. Taps go
 * through viewProblemPost, which opens images by route or plays audio through one shared
 * MediaPlayer. mCurPlayingAudioPost names the post whose animation runs.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.adapters.ProblemAdapter;
import me.garsavio.Common.Data.ProblemBatch;
import me.garsavio.Common.Data.ProblemDetail;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Data.RemoteProblemPost;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Network.AudioLoader;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.ProblemDetailOperation;
import me.garsavio.Common.span.UrlClickableSpan.OnUrlClickListener;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.Utility.RelativeTimeUtils;
import me.garsavio.Common.View.ActionBarHelper;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

public abstract class ProblemDetailFragment extends RemoteDataListFragment<ProblemPost> {

	protected ActionBarHelper mActionBar;
	/**
	 * Set to true by parseProblemDetail when a batch's first post has user type 67; nothing here
	 * sets it back to false.
	 */
	private boolean mHasDoctorReply = false;
	protected ProblemDetail mProblemDetail;

	private AdapterView.OnItemLongClickListener mLongClickListener = new ProblemPostLongClickListener(this);
	private OnUrlClickListener mTagClickListener = new FragmentProblemUrlClickListener(this);

	private MediaPlayer mPlayer;
	/**
	 * The post whose playing animation is shown, or null when nothing plays; playAudio compares
	 * against it by reference, so a second tap on the same post stops playback.
	 */
	ProblemPost mCurPlayingAudioPost;

    /**
     * 获取本地文件的名字
     */
    private String getAudioFileName(String mediaURI) {
        // The local name depends only on the URI, so the same media always maps to the same cache
        // file, and a file-exists check is how the code tells that a clip was already fetched.
        return FileUtils.getTempAudioPath() + HostManager.getLocalMediaFileName(mediaURI);
    }

    // 下载一个留言的语音文件
    private void downloadAudioFile(String mediaURI) {
        String audioFilePath = getAudioFileName(mediaURI);
        AudioLoader.sharedInstance(getActivity()).loadAudio(
                HostManager.getMediaImageUrl(mediaURI),
                audioFilePath,
                new AudioDownloadCallback2(this, audioFilePath)
        );
    }

    // 逐个下载语音文件，全部完成后刷新列表
    final void batchDownloadAudioFile(List<RemoteProblemPost> rpps) {
        // Starts at most one download per call: the first audio post still marked sending is
        // fetched, the whole list goes to the callback, and the method returns. Only when no post
        // is pending, including an empty list, is the adapter told to redraw.
        for (RemoteProblemPost remoteProblemPost : rpps) {
            if (remoteProblemPost.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO
                    && remoteProblemPost.getStatus() == ProblemPost.STATUS_SENDING) {
                String mediaURI = HostManager.getMediaImageUrl(remoteProblemPost.getMediaURI());
                String audioFileName = getAudioFileName(mediaURI);
                AudioLoader.sharedInstance(getActivity()).loadAudio(
                        mediaURI,
                        audioFileName,
                        new FragmentAudioDurationCallback(this, audioFileName, remoteProblemPost, rpps)
                );
                return;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

	/**
	 * Rounds the length up to whole seconds: 1200 ms gives ceil(1.2) = 2, and 3000 ms gives 3. Any
	 * failure to read the file yields -1. The finally block releases the temporary player on the
	 * success return and on every error path.
	 */
	final int getAudioSeconds(String audioFilePath) {
		MediaPlayer tmpPlayer = new MediaPlayer();
		try {
            tmpPlayer.setDataSource(audioFilePath);
            tmpPlayer.prepare();
            return (int)Math.ceil(tmpPlayer.getDuration() / 1000.0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			tmpPlayer.release();
		}
		return -1;
	}

	// 播放语音,播放时动画,同时关闭之前打开的文件
	private void playAudio(String mediaURI, ProblemPost problemPost) {
		// The previous post's animation is stopped in every case, whether playback moves to
		// another post or is toggled off.
		if (mCurPlayingAudioPost != null) {
			((ProblemAdapter) mAdapter).stopAudioAnim(mCurPlayingAudioPost);
		}

		// A second tap on the post that is playing acts as stop: the player is released and
		// nothing new starts.
		if (problemPost == mCurPlayingAudioPost) {
			closeAudio();
			mCurPlayingAudioPost = null;
			return;
		}

		mCurPlayingAudioPost = problemPost;
		((ProblemAdapter) mAdapter).playingAudioAnim(mCurPlayingAudioPost);

		// A live player is reset and reused. Listeners are attached only to a fresh one, because
		// closeAudio drops the old instance entirely.
		if (mPlayer != null) {
			mPlayer.reset();
		} else {
			mPlayer = new MediaPlayer();
			mPlayer.setOnCompletionListener(new AudioCompletionListener2(this));
			mPlayer.setOnErrorListener(new AudioErrorListener2(this));
		}

		try {
			mPlayer.setDataSource(mediaURI);
			mPlayer.prepare();
			mPlayer.start();
			return;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached only when setting the source, preparing or starting failed: the player is
		// released and the animation just started is stopped.
		closeAudio();

		if (mCurPlayingAudioPost != null) {
			((ProblemAdapter) mAdapter).stopAudioAnim(mCurPlayingAudioPost);
			mCurPlayingAudioPost = null;
		}
	}

	// 关闭语音的播放
	final void closeAudio() {
		if (mPlayer != null) {
			mPlayer.reset();
			mPlayer.release();
			mPlayer = null;
		}
	}
	
	@Override
	protected GenericListAdapter<ProblemPost> getListAdapter() {
		ProblemAdapter adapter = new ProblemAdapter(getActivity());
		adapter.setOnLinkedTagClickListener(mTagClickListener);
		return adapter;
	}

	@Override
	protected WebOperation getLoadDataWebOperation(int offset, int max) {
		// Offset and max are not used; the whole conversation comes from one request keyed by the
		// problem id.
		return new ProblemDetailOperation(getProblemId(),
				new FragmentProblemDetailLoadCallback(this));
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new ProblemPostItemClickListener2(this);
	}

    /**
     * 将ProblemPost原始内容中含有跳转的html去除，只显示内容
     */
    protected String getPlainContent(ProblemPost problemPost) {
        String content = problemPost.getContent();
        StringBuilder sb = new StringBuilder();
        // Keeps only the link text of each anchor. For example, "a<a href=x>b</a>c" appends "a",
        // cuts to after ">" leaving "b</a>c", appends "b", and leaves "c"; the loop then ends and
        // the tail step gives "abc". If ">" or "</a>" is missing, the loop stops and the remaining
        // text is appended as is.
        while (content.contains("<a href=")) {
            sb.append(content.substring(0, content.indexOf("<a href=")));
            content = content.substring(content.indexOf("<a href="));
            if (!content.contains(">")) {
                break;
            }
            content = content.substring(content.indexOf(">") + 1);
            if (!content.contains("</a>")) {
                break;
            }
            sb.append(content.substring(0, content.indexOf("</a>")));
            content = content.substring(content.indexOf("</a>") + 4);
        }
        
        // 保险规则，防止出错导致content剩余
        if (content.length() != 0) {
            sb.append(content);
        }
        return sb.toString();
    }

	protected String getProblemId() {
		// The loaded detail wins. Before it arrives, the id comes from the "f1" argument, and null
		// is returned when neither is present.
		String problemId = null;
		if (mProblemDetail != null) {
			problemId = mProblemDetail.getProblemId();
		} else {
			if (getArguments() != null) {
				String argProblemId = getArguments().getString("f1");
				if (argProblemId != null) {
					problemId = argProblemId;
				}
			}
		}
		return problemId;
	}

	protected boolean hasDoctorReply() {
		return mHasDoctorReply;
	}

    @Override
    protected void initView(View content) {
        super.initView(content);
        mActionBar = getCYDoctorActivity().getSupportActionBar();

        // Paging is off because the single detail request returns every batch.
        getListView().setLoadMoreEnabled(false);
        getListView().setOnItemLongClickListener(mLongClickListener);

        mActionBar.setNaviImgBtn(R.drawable.knowledge_pedia_wap_share,
                new FragmentProblemShareClickListener(this));
        // The share button stays hidden until updateContentList finds rows in the adapter.
        mActionBar.showNaviImgBtn(false);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mPlayer != null) {
			mPlayer.reset();
			mPlayer.release();
		}
	}

	protected void parseProblemDetail(ProblemDetail result) {
		if (result != null) {
			mProblemDetail = result;

			ProblemAdapter adapter = (ProblemAdapter) mAdapter;
			List<ProblemBatch> batches = result.getPostList();
			// Holds the time of the previous non-empty batch. It is updated after every shown
			// group, whoever posted it.
			long lastYouInputTime = 0;
			for (int i = 0; i < batches.size(); ++i) {
				ProblemBatch batch = batches.get(i);
				List problemPostList = batch.getPostList();
				long currentTime;
				String cur;

                /**
                 * 主要对每一组问答进行显示处理
                 */
				if (problemPostList.size() > 0) {
					// 含有医生的回复
                    if (((ProblemPost) problemPostList.get(0)).getUserType() == 67) {
                        mHasDoctorReply = true;
                    }
                    currentTime = batch.getCreatedTime().getTime();
                    // Only the batch at index 0 is always labelled. A later batch gets a label
                    // only when isMine is true and the gap exceeds 300000 ms. For example, batches
                    // at 0, 3 and 9 minutes label the first and third, because the gaps are 3 and
                    // 6 minutes. With isMine false, only the first is labelled.
                    if (i == 0) {
                        // 第一次,显示时间
                        cur = RelativeTimeUtils.getRelativeTimeRepresentation(
                                getActivity(),
                               batch.getCreatedTime());
                    } else {
                        // 并非第一批问答, 若属于用户提问, 且距离上次提问的时间间隔 > 5分钟, 则显示时间
                        if (mProblemDetail.isMine()
                                && (currentTime - lastYouInputTime) > 300000L) {
                            cur = RelativeTimeUtils.getRelativeTimeRepresentation(
                                    getActivity(), batch.getCreatedTime());
                        } else {
                            cur = null;
                        }
                    }
                    adapter.addGroup(cur, (String) null, problemPostList);
                    lastYouInputTime = currentTime;
                }
            }

            // A cached audio file sets the post's content to its length in seconds as text, which
            // may be "-1" if the file is unreadable, and marks the post done. A missing file
            // clears the content, marks the post sending and queues it, because
            // batchDownloadAudioFile picks only posts with that status.
            List<RemoteProblemPost> rpps = new ArrayList<RemoteProblemPost>();
            for (ProblemBatch pb : mProblemDetail.getPostList()) {
                for (RemoteProblemPost rpp : pb.getPostList()) {
                    if (rpp.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO) {
                            String audioPath = getAudioFileName(rpp.getMediaURI());
                            if (new File(audioPath).exists()) {
                                int audioSeconds = getAudioSeconds(audioPath);
                                rpp.setContent(audioSeconds + "");
                                rpp.setStatus(ProblemPost.STATUS_DONE);
                            } else {
                                rpp.setContent(null);
                                rpp.setStatus(ProblemPost.STATUS_SENDING);
                                rpps.add(rpp);
                            }
                    }
                }
            }
            batchDownloadAudioFile(rpps);

            // Header fields are set after the groups are added. A redraw comes from
            // batchDownloadAudioFile only when no download is pending.
            adapter.setPortraitImageUrl(mProblemDetail.getDoctorImageUrl());
            adapter.setDoctorName(mProblemDetail.getDoctorName());
            adapter.setDoctorTitle(mProblemDetail.getDoctorTitle());
            adapter.setDoctorId(mProblemDetail.getDoctorId());
            adapter.setSummary(mProblemDetail.getSummary());
            adapter.setProblemId(mProblemDetail.getProblemId());
        }
    }

	protected void setBottomPanel() {
	}

	protected void updateContentList() {
		if (mAdapter.getCount() > 0) {
			mActionBar.showNaviImgBtn(true);
		} else {
			mActionBar.showNaviImgBtn(false);
		}
	}

    protected void viewProblemPost(ProblemPost pp) {
        viewProblemPost(pp, null);
    }

    protected void viewProblemPost(ProblemPost pp, View v) {
        // Posts of user type 119 and text posts do nothing on tap.
        if (pp.getUserType() != 119
                && pp.getContentType() != ProblemPost.CONTENT_TYPE_TEXT) {
            if (pp.getContentType() == ProblemPost.CONTENT_TYPE_IMAGE) {
                // 图片
                String mediaURI = pp.isMediaRemote() ?
                        HostManager.getMediaImageUrl(pp.getMediaURI()) : pp.getMediaURI();
                // A remote image opens by its full URL under extra "j5"; a local one opens by its
                // own URI under "j4".
                if (pp.isMediaRemote()) {
                    ActivityRouter.open(this, "garsavio://utility/view_image/", "j5", mediaURI);
                } else {
                    ActivityRouter.open(this, "garsavio://utility/view_image/", "j4", mediaURI);
                }
            } else if (pp.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO) {
                // 语音：本地没有时先下载
                String mediaURI = pp.getMediaURI();
                // A remote clip plays from the cache file when that file exists; otherwise a
                // download starts and this tap plays nothing. A local clip plays straight from its
                // URI.
                if (pp.isMediaRemote()) {
                    String audioFilePath = getAudioFileName(mediaURI);
                    if (new File(audioFilePath).exists()) {
                        playAudio(audioFilePath, pp);
                    } else {
                        downloadAudioFile(pp.getMediaURI());
                    }
                } else {
                    playAudio(mediaURI, pp);
                }
            }
        }
    }
}

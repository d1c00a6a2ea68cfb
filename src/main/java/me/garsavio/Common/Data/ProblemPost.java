package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Json.JSONableObject;

/**
 * One post of a problem's conversation.
 * Content types: 49 text, 67 image, 119 audio, 309 assess request, 310 hidden.
 * User types: 49 patient, 67 doctor. Status: 49 sending, 65 done, 119 failed.
 */
public abstract class ProblemPost extends JSONableObject {

    public static final int CONTENT_TYPE_TEXT = 49;
    public static final int CONTENT_TYPE_IMAGE = 67;
    public static final int CONTENT_TYPE_AUDIO = 119;
    public static final int STATUS_SENDING = 49;
    public static final int STATUS_DONE = 65;
    public static final int STATUS_FAILED = 119;

    private String mContent = "";
    private int mContentType = CONTENT_TYPE_TEXT;
    private CharSequence mFormattedContent = "";
    private String mMediaURI = "";
    private int mPostId;
    private String mRemoteURI = "";
    private int mStatus = STATUS_DONE;
    private int mUserType = 49;
    private boolean mSynchronized;
    private boolean mAudioPlaying;

    public String getContent() {
        return this.mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public int getContentType() {
        return this.mContentType;
    }

    public void setContentType(int contentType) {
        this.mContentType = contentType;
    }

    public CharSequence getFormattedContent() {
        return this.mFormattedContent;
    }

    public void setFormattedContent(CharSequence formattedContent) {
        this.mFormattedContent = formattedContent;
    }

    public String getMediaURI() {
        return this.mMediaURI;
    }

    public void setMediaURI(String mediaURI) {
        this.mMediaURI = mediaURI;
    }

    public int getPostId() {
        return this.mPostId;
    }

    public void setPostId(int postId) {
        this.mPostId = postId;
    }

    public String getRemoteURI() {
        return this.mRemoteURI;
    }

    public void setRemoteURI(String remoteURI) {
        this.mRemoteURI = remoteURI;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getUserType() {
        return this.mUserType;
    }

    public void setUserType(int userType) {
        this.mUserType = userType;
    }

    public boolean isSynchronized() {
        return this.mSynchronized;
    }

    public void setSynchronized(boolean isSynchronized) {
        this.mSynchronized = isSynchronized;
    }

    public boolean isAudioPlaying() {
        return this.mAudioPlaying;
    }

    public void setAudioPlaying(boolean audioPlaying) {
        this.mAudioPlaying = audioPlaying;
    }

    /** The media URI names a file on the server (a remote post), not one on the device. */
    public abstract boolean isMediaRemote();

    /** Only a local post that failed to send can be resent or deleted. */
    public abstract boolean removable();
}

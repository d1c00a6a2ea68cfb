package me.garsavio.Common.Data;

/**
 * A post written on this device; its media URI is a local path, its remote URI the uploaded file.
 */
public class LocalProblemPost extends ProblemPost {

    public LocalProblemPost() {
        setStatus(STATUS_SENDING);
    }

    private static LocalProblemPost create(int contentType, String content, String mediaURI, int postId) {
        LocalProblemPost post = new LocalProblemPost();
        post.setContentType(contentType);
        post.setContent(content);
        post.setFormattedContent(contentType == CONTENT_TYPE_TEXT ? content : "");
        post.setMediaURI(mediaURI);
        post.setPostId(postId);
        return post;
    }

    public static LocalProblemPost LocaltProblemTextPost(String text, int postId) {
        return create(CONTENT_TYPE_TEXT, text, "", postId);
    }

    public static LocalProblemPost LocalProblemImagePost(String tag, String path, int postId) {
        return create(CONTENT_TYPE_IMAGE, tag, path, postId);
    }

    public static LocalProblemPost LocalProblemAudioPost(String duration, String path, int postId) {
        return create(CONTENT_TYPE_AUDIO, duration, path, postId);
    }

    @Override
    public boolean isMediaRemote() {
        return false;
    }

    @Override
    public boolean removable() {
        return getStatus() == STATUS_FAILED;
    }
}

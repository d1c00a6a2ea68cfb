package me.garsavio.Common.Data;

import org.json.JSONObject;

/**
 * A post from the server, one item of a batch's content array:
 * {"type":"text","text"}, {"type":"image","file","tag"}, {"type":"audio","file"},
 * {"type":"patient_meta",...} (hidden), {"type":"assess"} (assess request).
 */
public class RemoteProblemPost extends ProblemPost {

    @Override
    public RemoteProblemPost fromJSONObject(JSONObject json) {
        String type = json.optString("type");
        if (type.equals("text")) {
            setContentType(CONTENT_TYPE_TEXT);
            setContent(json.optString("text"));
        } else if (type.equals("image")) {
            setContentType(CONTENT_TYPE_IMAGE);
            setMediaURI(json.optString("file"));
            setContent(json.optString("tag"));
        } else if (type.equals("audio")) {
            setContentType(CONTENT_TYPE_AUDIO);
            setMediaURI(json.optString("file"));
        } else if (type.equals("assess")) {
            setContentType(309);
        } else {
            setContentType(310);
        }
        setRemoteURI(getMediaURI());
        setSynchronized(true);
        return this;
    }

    @Override
    public boolean isMediaRemote() {
        return true;
    }

    @Override
    public boolean removable() {
        return false;
    }
}

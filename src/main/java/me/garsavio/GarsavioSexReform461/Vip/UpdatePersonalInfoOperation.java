/*
 * Posts a personal-info update that carries only the fields that were given. getPostData adds the
 * nick_name pair and the image pair one at a time, each only when its value is non-empty, so a
 * null or empty argument leaves that field out.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;

public final class UpdatePersonalInfoOperation extends PostOperation {

    private String nickname;
    private String photoUrl;

    public UpdatePersonalInfoOperation(String nickname, String photo, WebOperation.OperationCallback callback) {
        super(callback);
        this.nickname=nickname;
        this.photoUrl=photo;
    }

    public final String buildUrlQuery() {
        return "/api/v4/personal_info";
    }

    protected final String[] getPostData() {
        ArrayList<String> postDatas = new ArrayList<String>();
        if (!TextUtils.isEmpty(this.nickname)) {
            postDatas.add("nick_name");
            postDatas.add(nickname);
        }
        if (!TextUtils.isEmpty(this.photoUrl)) {
            postDatas.add("image");
            postDatas.add(this.photoUrl);
        }
        // For example, nickname "abc" with a null photo gives {"nick_name", "abc"}. If both values
        // are empty, the result is an empty array.
        return postDatas.toArray(new String[0]);
    }
}

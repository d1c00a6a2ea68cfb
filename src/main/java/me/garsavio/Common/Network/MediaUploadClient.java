/*
 * Uploads images and audio to the server as multipart POSTs that carry the user's cookie, and
 * returns the path the server stores. The public upload methods build the entity, executeRequest
 * turns any non-200 status into an UploadException, and internalUploadHttpPost reads the JSON
 * reply. Each instance keeps one HttpClient, and its timeout is set to UPLOAD_TIMEOUT before each
 * upload.
 */
package me.garsavio.Common.Network;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.Utility.ImageDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class MediaUploadClient {
    private static final int UPLOAD_TIMEOUT = 90000;
    private static final String UPLOAD_PATH = "/files/upload/";
    private String mUploadUrl;
    private HttpClient mClient;

    public MediaUploadClient(Context context) {
        this.mClient = HttpClientFactory.createHttpClient(false, false);
        // The host is read once here, so this client posts to that host for its whole lifetime.
        this.mUploadUrl = HostManager.getInstance(context).onlineHost() + UPLOAD_PATH;
    }

    private HttpResponse executeRequest(HttpUriRequest request) throws IOException, UploadException {
        HttpResponse response = HttpClientFactory.executeRequest(this.mClient, request);
        int statusCode = response.getStatusLine().getStatusCode();
        if(statusCode != HttpStatus.SC_OK) {
            // The body of a rejected response is consumed before throwing so the connection can be
            // released; the status code travels in the exception.
            response.getEntity().consumeContent();
            throw new UploadException(statusCode);
        } else {
            return response;
        }
    }

    // Returns the "file" field of the JSON response, or null if it cannot be read.
    private String internalUploadHttpPost(HttpPost post) throws IOException, UploadException {
        String remotePath = null;
        HttpResponse response = this.executeRequest(post);

        try {
            // Only reading and JSON parsing are guarded; a failed status from executeRequest still
            // propagates. Lines are joined without separators, which JSON parsing tolerates.
            InputStream content = response.getEntity().getContent();
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(content));
            String line = reader.readLine();

            while(true) {
                if(line == null) {
                    break;
                }

                builder.append(line);
                line = reader.readLine();
            }

            remotePath = (new JSONObject(builder.toString())).getString("file");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return remotePath;
    }

    public String uploadFile(MediaUploadClient.UploadRequest request) throws IOException, UploadException {
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, null);
        // Images are scaled with bounds 768 and 1024 and the scaled file is sent, audio is sent
        // from its own path, and any other type posts an entity with no parts.
        if(request.type == ProblemPost.CONTENT_TYPE_IMAGE) {
            String scaledPath = ImageDecoder.scaleImageTo(request.fileUri.toString(), 768, 1024);
            if(scaledPath == null) {
                // A null scaled path means scaling failed, and nothing is sent.
                throw new IOException();
            }

            entity.addPart("file", new FileBody(new File(scaledPath), "image/jpeg", null));
            entity.addPart("type", new StringBody("image"));
        } else if(request.type == ProblemPost.CONTENT_TYPE_AUDIO) {
            entity.addPart("file", new FileBody(new File(request.fileUri.toString()), "audio/3gp", null));
            entity.addPart("type", new StringBody("audio"));
        }

        HttpClientFactory.setTimeout(this.mClient, UPLOAD_TIMEOUT);
        HttpPost post = new HttpPost(this.mUploadUrl);
        post.setHeader("Cookie", UserAccount.getUser(null).getCookie());
        post.setEntity(entity);
        return this.internalUploadHttpPost(post);
    }

    /**
     * Returns null when the type is not an image or when the post fails for any reason, a non-200
     * status included, because the post is wrapped in a catch of Throwable; only a scaling failure
     * is thrown, as an IOException.
     */
    public MediaUploadClient.UploadImageResult uploadImage(MediaUploadClient.UploadRequest request) throws IOException, UploadException {
        MediaUploadClient.UploadImageResult result = null;
        assert request.type == ProblemPost.CONTENT_TYPE_IMAGE : "Taks Type: " + request.type;
        if(request.type == ProblemPost.CONTENT_TYPE_IMAGE) {
            MediaUploadClient.UploadImageResult uploadResult = new UploadImageResult();
            HttpClientFactory.setTimeout(this.mClient, UPLOAD_TIMEOUT);
            ImageDecoder.ScaledImage scaledImage = ImageDecoder.scaleImageToWithSize(request.fileUri.toString(), 768, 1024);
            if(scaledImage == null) {
                throw new IOException();
            }

            String imageUri = scaledImage.imageUri;
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, null);
            entity.addPart("file", new FileBody(new File(imageUri), "image/jpeg", null));
            entity.addPart("type", new StringBody("image"));
            // The local URL is the original file, while the width and height are those of the
            // scaled image that is actually sent.
            uploadResult.localUrl = request.fileUri.toString();
            uploadResult.localWidth = scaledImage.width;
            uploadResult.localHeight = scaledImage.height;
            HttpPost post = new HttpPost(this.mUploadUrl);
            post.setHeader("Cookie", UserAccount.getUser(null).getCookie());
            post.setEntity(entity);
            try {
                String remoteUrl = this.internalUploadHttpPost(post);
                if(remoteUrl != null) {
                    uploadResult.remoteUrl = remoteUrl;
                    result = uploadResult;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Pairs the original file and the scaled size with the server path; remoteUrl is never null in
     * a returned instance.
     */
    public static final class UploadImageResult {
        public int localHeight;
        public int localWidth;
        public String localUrl;
        public String remoteUrl;
    }

    /**
     * A file to upload and its content type, one of ProblemPost's content-type constants; the
     * string form of fileUri is used as a file path.
     */
    public static final class UploadRequest {
        public Uri fileUri;
        public int type;

        public UploadRequest(Uri fileUri, int type) {
            this.fileUri = fileUri;
            this.type = type;
        }
    }
}

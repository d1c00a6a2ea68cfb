/*
 * Uploads one local file as a multipart/form-data POST to /files/upload/, with a text field named
 * type followed by a file part named file. writeOutputStream drives the body: addFormField and
 * addFilePart each open their part with mBoundary, and a closing boundary ends the stream.
 * getContentType announces the same boundary in the header, so header and body must both use
 * mBoundary unchanged. The reply is read into a MediaUploadResult.
 */
package me.garsavio.Common.Network.WebOperations40;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@me.garsavio.G7Annotation.Network.Http.HttpRequest.Method(method = G7HttpMethod.POST)
public final class MediaUploaderOperation extends JsonWebOperation {
    private static int BUFFER_SIZE = 4096;

    protected static final String LINE_FEED = "\r\n";

    protected String mBoundary;
    protected String mFile;
    protected String mType;

    public MediaUploaderOperation(String type, String file, WebOperation.OperationCallback callback) {
        super("/files/upload/", MediaUploadResult.class, G7HttpMethod.POST, callback);
        // The boundary is built from the current time in milliseconds, giving ===<millis>===; it
        // must not occur inside the file data.
        this.mBoundary = "===" + System.currentTimeMillis() + "===";

        this.mFile = file;
        this.mType = type;
    }

    /**
     * Reply whose file key is bound to mFilePath.
     */
    public static class MediaUploadResult extends JSONableObject {
        @me.garsavio.G7Annotation.Annotations.JsonField(key = "file")
        public String mFilePath;

        public MediaUploadResult() {}
    }

    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    public final void addFormField(PrintWriter writer, String name, String value) throws IOException {
        // Each part starts with -- plus the boundary, its headers end with a blank line, and the
        // value is followed by CRLF. The flush pushes the text into the stream before later parts
        // are written.
        writer.append("--" + this.mBoundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=UTF-8").append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    /**
     * Adds a upload file section to the request
     *
     * @param uploadFile path of the file to be uploaded
     * @throws IOException
     */
    public final void addFilePart(PrintWriter writer, OutputStream out, String uploadFile) throws IOException {
        // uploadFile is a local path, and only its last name segment is sent as the filename.
        File file = new File(uploadFile);

        writer.append("--" + this.mBoundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"").append(LINE_FEED);
        // The content type is guessed from the file name's extension.
        writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(uploadFile)).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // This flush is needed because the file bytes go straight to out, bypassing the writer;
        // without it the headers could land after the data.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(file);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead = -1;
            // Copies the file in 4096-byte chunks until read returns -1.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
        } catch (IOException e) {
            // Read or write errors propagate to the caller, and the input stream is still closed;
            // a failing close is ignored.
            throw e;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {

            }
        }
        // A CRLF ends the file part before the next boundary.
        writer.append(LINE_FEED);
        writer.flush();
    }

    @Override
    protected final String getContentType() {
        return "multipart/form-data; boundary=" + this.mBoundary;
    }

    @Override
    protected final boolean needWriteOutput() {
        return true;
    }

    @Override
    protected final void setRequestProperty(HttpURLConnection conn) throws ProtocolException {
        super.setRequestProperty(conn);
        // Set after the base properties, so it replaces any Connection value set there.
        conn.setRequestProperty("Connection", "Keep-Alive");
    }

    @Override
    protected final void writeOutputStream(OutputStream out) throws IOException {
        PrintWriter writer = null;
        try {
            // The UTF-8 writer wraps the same stream that the file bytes use, so closing it in
            // finally also closes out.
            writer = new PrintWriter(new OutputStreamWriter(out, "UTF-8"), true);
            this.addFormField(writer, "type", this.mType);
            this.addFilePart(writer, out, this.mFile);

            // An extra CRLF followed by --boundary-- marks the end of the multipart body.
            writer.append(LINE_FEED).flush();
            writer.append("--" + this.mBoundary + "--").append(LINE_FEED);
            writer.flush();
        } catch (IOException e) {
            throw e;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}

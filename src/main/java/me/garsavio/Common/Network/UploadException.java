package me.garsavio.Common.Network;

/**
 * An upload the server answered with a status other than 200.
 */
public class UploadException extends Exception {
    private static final long serialVersionUID = 1L;

    public UploadException(int status) {
        super("upload failed with HTTP status " + status);
    }
}

/*
 * Base for operations sent with HTTP GET; subclasses supply the URL, with any parameters in its
 * query string, and parse the reply, while getPostData returns null.
 */
package me.garsavio.Common.Network.WebOperations;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

public abstract class GetOperation extends WebOperation {
    public GetOperation(OperationCallback operationCallback) {
        super(operationCallback);
    }

    public G7HttpMethod getMethod() {
        return G7HttpMethod.GET;
    }

    protected String[] getPostData() {
        return null;
    }
}

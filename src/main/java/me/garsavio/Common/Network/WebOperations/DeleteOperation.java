/*
 * Base for operations sent with HTTP DELETE; subclasses supply the URL and reply parsing, and no
 * body parameters are sent because getPostData returns null.
 */
package me.garsavio.Common.Network.WebOperations;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

public abstract class DeleteOperation extends WebOperation {
    public DeleteOperation(OperationCallback operationCallback) {
        super(operationCallback);
    }

    public G7HttpMethod getMethod() {
        return G7HttpMethod.DELETE;
    }

    protected String[] getPostData() {
        return null;
    }
}

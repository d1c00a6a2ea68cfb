/*
 * Base for operations sent with HTTP POST; it fixes only the method, leaving the URL, the body
 * pairs from getPostData and reply parsing to subclasses.
 */
package me.garsavio.Common.Network.WebOperations;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

public abstract class PostOperation extends WebOperation {
    public PostOperation(OperationCallback operationCallback) {
        super(operationCallback);
    }

    public G7HttpMethod getMethod() {
        return G7HttpMethod.POST;
    }
}

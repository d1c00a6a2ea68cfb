/*
 * Same configurable JSON request as JsonWebOperation, with the same constructor chain and
 * defaults, but sent to the SSL host from HostManager instead of the base server address. Despite
 * GET in its name, a method passed to the longer constructors is used as given.
 */
package me.garsavio.Common.Network.WebOperations;

import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

public final class SslJsonGetOperation extends JsonWebOperation {
    public SslJsonGetOperation(String url, Class<?> resultClazz, WebOperation.OperationCallback operationCallback) {
        this(url, resultClazz, G7HttpMethod.GET, operationCallback);
    }

    public SslJsonGetOperation(String url, Class<?> resultClazz, G7HttpMethod method, WebOperation.OperationCallback operationCallback) {
        this(url, resultClazz, null, method, operationCallback);
    }

    public SslJsonGetOperation(String url, Class<?> resultClazz, String[] params, G7HttpMethod method, WebOperation.OperationCallback operationCallback) {
        this(url, resultClazz, params, method, true, 0, operationCallback);
    }

    public SslJsonGetOperation(String url, Class<?> resultClazz, String[] params, G7HttpMethod method, boolean forceLoad, int cacheDuration, WebOperation.OperationCallback operationCallback) {
        super(url, resultClazz, params, method, forceLoad, cacheDuration, operationCallback);
    }

    @Override
    protected final String getServerAddress() {
        // Looked up through the inherited context field each time getServerAddress is called.
        return HostManager.getInstance(this.context).sslHost();
    }
}

package me.garsavio.G7Annotation.Network.Http;

/**
 * HTTP methods a Request2 can send; the name is the request method.
 */
public enum G7HttpMethod {
    GET, POST, DELETE
}

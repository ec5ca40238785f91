/*
 * Stand-in for the marketplace server (tests and the start command only): one action handler.
 * It answers the envelope's "data" from the store and the request, or throws StubError.
 */
package cn.fendedex.assistant.stubserver;

import com.google.gson.JsonElement;

public interface StubAction {
    JsonElement handle(StubRequest req) throws StubError;
}

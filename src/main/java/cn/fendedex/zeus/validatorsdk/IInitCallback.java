/*
 * Result of ZAgent.init; succ receives the id from IdStore.loadOrCreateId.
 */
package cn.fendedex.zeus.validatorsdk;

public interface IInitCallback {
    void succ(String appId);
    void fail();
}

/*
 * Receives the result of a push SDK tag and alias registration, and logs the result code and alias
 * under ClientApi's log tag.
 */
package cn.fendedex.assistant.http.api;

import cn.jpush.android.api.TagAliasCallback;

import cn.fendedex.assistant.util.log.Logger;

import java.util.Set;

class AliasCallback implements TagAliasCallback{

    AliasCallback(ClientApi clientApi){
        this.owner=clientApi;
    }

    final ClientApi owner;

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        Logger.info(ClientApi.TAG, "TagAliasCallback", "code:" + code + ",alias:" + alias);
    }
}

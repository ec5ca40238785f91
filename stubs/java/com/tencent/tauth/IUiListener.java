/* Stand-in for the Tencent QQ connect SDK (not served by any registry): IUiListener, the callback
 * of a QQ login. */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}

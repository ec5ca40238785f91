/*
 * Subclassing Gson's TypeToken keeps List<String> available at runtime, so Gson can deserialize a
 * list of strings despite type erasure.
 */
package cn.fendedex.assistant.activity.mobiledata;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class HistoryListTypeToken extends TypeToken<List<String>> {
  final MobileDataRechargeActivity activity;

  HistoryListTypeToken(MobileDataRechargeActivity activity) {
    this.activity = activity;
  }
}

package cn.fendedex.assistant.util;

import cn.fendedex.assistant.http.vo.model.other.HotSearchKeyModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 热门搜索词列表的 Gson 类型
 */
class HotSearchKeyTypeToken extends TypeToken<List<HotSearchKeyModel>> {
}

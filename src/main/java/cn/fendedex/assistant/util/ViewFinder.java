/*
 * Caches findViewById results per container in a SparseArray kept as the container's tag, so
 * repeated lookups of the same id skip the search through the view tree.
 */
package cn.fendedex.assistant.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 将控件数据缓存到view 的tag中
 */
public class ViewFinder {
    /**
     * 查找需要的View
     * @param container
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View container, int id) {
        // The tag must be unset or already this SparseArray; any other tag object makes this cast
        // throw ClassCastException.
        SparseArray<View> array = (SparseArray<View>)container.getTag();
        if (array == null) {
            array = new SparseArray<View>();

            container.setTag(array);
        }

        // 先从缓存中找
        View result = array.get(id);

        // A view that is not found is stored as null and searched for again on the next call.
        if (result == null) {
            result = container.findViewById(id);

            array.put(id, result);
        }

        return (T)result;
    }
}

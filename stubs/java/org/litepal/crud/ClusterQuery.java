/* Stand-in for LitePal (the Android ORM the app was written against), replaced by a small ORM of
 * its own on Android's SQLite API: ClusterQuery, what DataSupport.where(...) returns. */
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Rows of the model's table matching the condition, in id order. */
    public <T> List<T> find(Class<T> modelClass) {
        if (conditions == null || conditions.length == 0) {
            return DataSupport.query(modelClass, null, null);
        }
        return DataSupport.query(modelClass, conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length));
    }
}

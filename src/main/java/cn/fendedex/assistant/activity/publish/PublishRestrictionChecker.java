/*
 * Returns true only for one fixed pair of game id and subtype id.
 */
package cn.fendedex.assistant.activity.publish;

public class PublishRestrictionChecker {

    public static boolean isExempt(String gameId, String subTypeId) {
        return "1238".equals(gameId) && "325".equals(subTypeId);
    }
}

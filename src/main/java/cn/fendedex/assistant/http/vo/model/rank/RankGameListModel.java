/*
 * Groups RankGame entries into two separate lists, tag_list and rank_list.
 */
package cn.fendedex.assistant.http.vo.model.rank;

import java.util.List;

public class RankGameListModel {
    public List<RankGame> tag_list;

    public List<RankGame> rank_list;
}

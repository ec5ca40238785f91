/*
 * Holds a list of Rank entries, each pairing an int id with a title.
 */
package cn.fendedex.assistant.http.vo.model.rank;

import java.util.List;

public class RankNamesModel {

    public List<Rank> ranks;

    public static class Rank {
        public String title;
        public int id;
    }
}

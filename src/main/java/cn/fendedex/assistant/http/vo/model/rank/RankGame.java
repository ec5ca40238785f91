/*
 * Holds one game's display data: id, name, picture, rech_highest_discount, three text lines, a tag
 * list, user_desc and download_url.
 */
package cn.fendedex.assistant.http.vo.model.rank;

import java.util.List;

public class RankGame {
    public String game_id;
    public String game_name;
    public String game_pic;
    public double rech_highest_discount;
    public String middle_txt;
    public List<String> tags;
    public String user_desc;
    public String bottom_txt;
    public String download_url;
}

/*
 * Holds the query for loading product subtypes: a game id, a package code, a seller uid and a type
 * name. setType turns a numeric code string into a type name, so getType returns that name rather
 * than the code passed in.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

public class ProductSubtypeRequestParam extends BaseParam {
    private String type;//商品类型  account  账号  equip  装备
    private String game_id;
    /**
     * Reads -1 until setSeller_uid is called, not 0.
     */
    private int seller_uid = -1;

    private String package_code;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public int getSeller_uid() {
        return seller_uid;
    }

    public void setSeller_uid(int seller_uid) {
        this.seller_uid = seller_uid;
    }

    public String getType() {
        return type;
    }

    // Maps a numeric product type code to the type name expected by the server
    public void setType(String code) {
        // A null code throws NullPointerException because equals is called on it. A code with no
        // branch, such as "8", leaves type as it was, which is null if it was never set. For
        // example, setType("5") stores "sch_dc".
        if (code.equals("3")) {
            this.type = "account";
        } else if (code.equals("6")) {
            this.type = "dc";
        } else if (code.equals("4")) {
            this.type = "sch";
        } else if (code.equals("5")) {
            this.type = "sch_dc";
        } else if (code.equals("1")) {
            this.type = "coin";
        } else if (code.equals("2")) {
            this.type = "equip";
        } else if (code.equals("7")) {
            this.type = "dl";
        }
    }
}

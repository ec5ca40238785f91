/*
 * Holds the token read from SharedPrefs when constructed; later changes in preferences reach it
 * only through setToken.
 */
package cn.fendedex.assistant.http.base;

import cn.fendedex.assistant.util.SharedPrefs;

public class ExtInfo {
    private String token;
    public  ExtInfo(){
        this.token = SharedPrefs.getToken();
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Holds one set of collected device attributes as public fields and turns them into a JSON object
 * by reflection, so any field added to the class appears in the JSON without further code.
 */
package cn.fendedex.zeus.validatorsdk.d;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class Params {
  public Boolean is_vbox;
  public Boolean is_root;
  public String serial_no;
  public String android_id;
  public String imei;
  public String imsi;
  public String model;
  public String brand;
  public String manufactor;
  public String mac;
  public String ip;
  public String uptime;
  public String zaid;
  public String app_md5;
  public int width;
  public int height;
  public String ssid;
  public String serial_no_p;
  public String model_p;
  public String brand_p;
  public String manufactor_p;
  public String ip_region;
  public Boolean is_local_valid;

  public final JSONObject toJson()
  {
    JSONObject json = new JSONObject();
    try {
      // getClass() returns the runtime class, so an instance of a subclass lists only that
      // subclass's own declared fields.
      Field[] fields = getClass().getDeclaredFields();
      for (Field f : fields) {
        // An exception here ends the loop, and the object is returned holding only the fields
        // added so far. Null Boolean or String fields are left out, because org.json removes a key
        // when its value is null. The int fields are boxed.
        json.put(f.getName(), f.get(this));
      }
    }
    catch (Exception e)
    {
    }

    return json;
  }
}

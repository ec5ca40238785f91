/*
 * Wraps a list of City entries whose fields are lowercase forms of the commented keys.
 */
package cn.fendedex.assistant.http.vo.model.auth;

import java.util.List;

public class CityModel {
	public List<City> list;
	
	public static class City {
//		City_OraAreaCode=城市码号、City_AreaName=城市名称
		public String city_oraareacode;
		public String city_areaname;
	}
}

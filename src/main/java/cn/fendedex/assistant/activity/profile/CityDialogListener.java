/*
 * Copies the chosen city's name to the city label and its code to cityCode, indexing the cities
 * list filled by CityCallback.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.DialogInterface;

class CityDialogListener implements DialogInterface.OnClickListener {
  final AuthActivity target;
  CityDialogListener(AuthActivity target) {
    this.target = target;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    target.tvSelShi.setText(target.cities.get(which).city_areaname);
    target.cityCode = target.cities.get(which).city_oraareacode;
  }
}

/*
 * Applies a province choice: sets the province label, resets the city choice and loads cities for
 * the chosen node code.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.DialogInterface;

class ProvinceDialogListener implements DialogInterface.OnClickListener {
  final AuthActivity target;
  ProvinceDialogListener(AuthActivity target) {
    this.target = target;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    target.tvSelSheng.setText(target.provinces.get(which).node_nodename);
    // Clearing cities, cityCode and the city label before loadCities keeps a city from the old
    // province from staying selected while the new list loads.
    target.cities = null;
    target.cityCode = null;
    target.tvSelShi.setText("");
    target.loadCities(target.provinces.get(which).node_nodecode);
  }
}

// Stand-in for the address picker of a wheel-picker library: a chain of list dialogs
// (province, city, county) built in code.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker {

    /** Read by Gson from assets/city.json: [{"name":..,"cities":[{"name":..,"counties":[{"name":..}]}]}] */
    public static class Province {
        public String name;
        public List<City> cities;
    }

    public static class City {
        public String name;
        public List<County> counties;
    }

    public static class County {
        public String name;
    }

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    /**
     * Hidden: the first province is taken without asking.
     */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (hideProvince) {
            pickCity(provinces.get(0));
            return;
        }
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).name;
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickCity(provinces.get(which));
            }
        }).show();
    }

    private void pickCity(final Province province) {
        final List<City> cities = province.cities == null ? new ArrayList<City>() : province.cities;
        if (cities.isEmpty()) {
            listener.onAddressPicked(province.name, "", "");
            return;
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).name;
        }
        new AlertDialog.Builder(activity).setTitle(province.name).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickCounty(province, cities.get(which));
            }
        }).show();
    }

    private void pickCounty(final Province province, final City city) {
        final List<County> counties = city.counties == null ? new ArrayList<County>() : city.counties;
        if (counties.isEmpty()) {
            listener.onAddressPicked(province.name, city.name, "");
            return;
        }
        String[] names = new String[counties.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = counties.get(i).name;
        }
        new AlertDialog.Builder(activity).setTitle(city.name).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onAddressPicked(province.name, city.name, counties.get(which).name);
            }
        }).show();
    }
}

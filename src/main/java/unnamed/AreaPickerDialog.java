/*
 * Loads the region tree lazily on the first show, builds three NumberPickers once, and reuses them
 * on later shows, moving each out of the previous dialog's row into the new one. Changing the
 * province refills the city wheel and then the district wheel from the new province; changing the
 * city refills only the district wheel. The OK handler maps the three current indexes back to
 * names.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, a city of it and a district of that city on three linked wheels. The regions
 * come from the app's asset province.json: a list of provinces, each {"name", "city": [{"name",
 * "area": ["district", ...]}]}. The pick goes to the listener as "province city district".
 */
public class AreaPickerDialog {

    private static final String AREA_ASSET = "province.json";

    private final Context context;
    private final AreaSelectListener listener;
    /**
     * Null until the first show; after that it is never null, though it is empty when the asset
     * fails to load.
     */
    private List<Province> provinces;

    /**
     * Created on the first show and kept, so their values carry over from one dialog to the next.
     */
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    public AreaPickerDialog(Context context, AreaSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The wheels start at the last pick, since the same dialog object is reused.
     */
    public void show() {
        if (provinces == null) {
            provinces = loadProvinces();
        }
        if (provincePicker == null) {
            provincePicker = new NumberPicker(context);
            cityPicker = new NumberPicker(context);
            districtPicker = new NumberPicker(context);
            for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, districtPicker}) {
                // Blocking descendant focus keeps the picker's built-in text field from taking
                // focus and opening the keyboard. Wrapping is off, so each wheel stops at its
                // first and last entries.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                picker.setWrapSelectorWheel(false);
            }
            setValues(provincePicker, provinceNames());
            provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Order matters: districtNames reads cityPicker's value, so the city wheel
                    // must be refilled and reset to 0 first. Otherwise the old city index could
                    // point past the new province's cities.
                    setValues(cityPicker, cityNames());
                    setValues(districtPicker, districtNames());
                }
            });
            cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setValues(districtPicker, districtNames());
                }
            });
            // The first fill uses the same province, city, district order as the change listeners.
            setValues(cityPicker, cityNames());
            setValues(districtPicker, districtNames());
        }

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, districtPicker}) {
            // A view may have only one parent, so a picker still inside the last dialog's row must
            // be removed before it is added again.
            if (picker.getParent() != null) {
                ((LinearLayout) picker.getParent()).removeView(picker);
            }
            // Width 0 with weight 1 splits the row into three equal columns.
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> districts = districtNames();
                        // Nothing is reported when there are no regions or the chosen city has no
                        // districts.
                        if (provinces.isEmpty() || districts.isEmpty()) {
                            return;
                        }
                        // Each name is looked up by its wheel's current index. setValues keeps
                        // that index within 0 to size - 1 of the list the wheel was last filled
                        // with.
                        listener.onAreaSelected(provinceNames().get(provincePicker.getValue()) + " "
                                + cityNames().get(cityPicker.getValue()) + " "
                                + districts.get(districtPicker.getValue()));
                    }
                })
                .show();
    }

    private List<String> provinceNames() {
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.name);
        }
        return names;
    }

    private List<City> cities() {
        // Empty when there are no provinces or the chosen province has no city list, so callers
        // index into a list only when it has entries.
        if (provinces.isEmpty() || provinces.get(provincePicker.getValue()).city == null) {
            return new ArrayList<>();
        }
        return provinces.get(provincePicker.getValue()).city;
    }

    private List<String> cityNames() {
        List<String> names = new ArrayList<>();
        for (City city : cities()) {
            names.add(city.name);
        }
        return names;
    }

    private List<String> districtNames() {
        List<City> cities = cities();
        // cityPicker's value indexes the current province's cities, which holds only once the city
        // wheel has been refilled for that province.
        if (cities.isEmpty() || cities.get(cityPicker.getValue()).area == null) {
            return new ArrayList<>();
        }
        return cities.get(cityPicker.getValue()).area;
    }

    /**
     * The displayed values are reset before the range, so a shorter list never meets a longer
     * old range; an empty list shows one blank row.
     */
    private static void setValues(NumberPicker picker, List<String> values) {
        // Example: a list of 3 names gives the range 0 to 2 with those names; an empty list gives
        // the range 0 to 0 and one blank name. In both cases the value goes back to 0.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(values.size() - 1, 0));
        picker.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
        picker.setValue(0);
    }

    /**
     * An unreadable asset gives no regions, so the dialog shows empty wheels and reports nothing.
     */
    private List<Province> loadProvinces() {
        // The asset is decoded as UTF-8, and try-with-resources closes the reader on success and
        // on failure.
        try (Reader reader = new InputStreamReader(context.getAssets().open(AREA_ASSET), "UTF-8")) {
            List<Province> list = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
            // Gson returns null for an empty document; replacing it with an empty list keeps
            // provinces non-null after loading.
            return list == null ? new ArrayList<Province>() : list;
        } catch (Exception e) {
            // Any failure, such as a missing asset or malformed JSON, is printed and turned into
            // an empty list.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The field names match the JSON keys that Gson maps by default: name, city and area.
     */
    private static class Province {
        String name;
        List<City> city;
    }

    private static class City {
        String name;
        List<String> area;
    }
}

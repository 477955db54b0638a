/*
 * Backs a spinner of shop types, showing each type's English value or Arabic name according to the
 * stored language. getView records the spinner's selected position in mPosition, and
 * getDropDownView reads it to highlight that row in yellow and paint all others white. Both
 * methods reuse convertView when one is passed and rebind its text every time.
 */
package com.velberio.umniah.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.enums.Language;
import com.velberio.umniah.controller.server.model.ShopTypeModel;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class ShopTypeAdapter extends ArrayAdapter<ShopTypeModel> {

    private Context mContext;
    private List<ShopTypeModel> data;
    /**
     * Defaults to 0, so the first row is highlighted until getView records a selection.
     */
    public int mPosition = 0;
    public int mParentID = 0;

    public ShopTypeAdapter(Context context, int textViewResourceId, List<ShopTypeModel> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        data = objects;
        // The constructor requires an Activity context; any other Context type makes this cast
        // throw.
        AppUtils.getLayoutDirection((Activity) mContext);

    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View mySpinner = convertView;
        if (convertView == null) {
            mySpinner = LayoutInflater.from(mContext).inflate(R.layout.item_nationality, null);
        }
        TextView main_text = (TextView) mySpinner.findViewById(R.id.spinnertext);

        // English text is shown only when the stored language equals Language.ENGLISH; any other
        // value falls through to the Arabic name.
        if(AppPrefs.getLanguage(mContext).equals(Language.ENGLISH)){
            main_text.setText(data.get(position).getValueEn());
        }else {
            main_text.setText(data.get(position).getArabicName());
        }
        // Both branches reset the text and background colours, so a reused row from a highlighted
        // position turns white again. Example: with mPosition 0, row 0 is yellow and row 1 is
        // white.
        if (mPosition == position) {
            main_text.setTextColor(mContext.getResources().getColor(R.color.fragment_activate_btn_color));
            main_text.setBackgroundColor(mContext.getResources().getColor(R.color.app_yellow));
        } else if (mPosition != position) {
            main_text.setTextColor(mContext.getResources().getColor(R.color.fragment_activate_btn_color));
            main_text.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }
        return mySpinner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Set before the convertView check so the dropdown highlight tracks the selection even
        // when a view is reused.
        // The spinner also calls getView while measuring, so only its selected item is recorded.
        if (!(parent instanceof AdapterView) || ((AdapterView<?>) parent).getSelectedItemPosition() == position) {
            mPosition = position;
        }
        // Keeps the id of the last parent that requested a view.
        mParentID = parent.getId();

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nationality, null);
        }
        TextView main_text = (TextView) convertView.findViewById(R.id.spinnertext);
        if(AppPrefs.getLanguage(mContext).equals(Language.ENGLISH)){
            main_text.setText(data.get(position).getValueEn());
        }else {
            main_text.setText(data.get(position).getArabicName());
        }
        return convertView;

    }


}

/*
 * Lists stations in the platform's one-line row layout: ArrayAdapter creates or reuses each
 * TextView and fills it from the item's toString, then getView replaces that text with the
 * station's name.
 */
package com.selrovo.radio.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one row per station, with the station's name.
 */
public class ShoutcastListAdapter extends ArrayAdapter<Station> {

    public ShoutcastListAdapter(Context context, List<Station> stations) {
        super(context, android.R.layout.simple_list_item_1, stations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getName());
        return row;
    }
}

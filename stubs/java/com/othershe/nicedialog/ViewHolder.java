// Stand-in for NiceDialog's ViewHolder (com.othershe.nicedialog): the dialog's inflated content
// view handed to convertView.
package com.othershe.nicedialog;

import android.view.View;

public class ViewHolder {
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }
}

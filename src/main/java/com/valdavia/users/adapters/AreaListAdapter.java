/*
 * Adapter over area (district) entries. Through CommonAdapter, each row's cityname_tv is filled
 * with the entry's area name.
 */
package com.valdavia.users.adapters;

import android.content.Context;

import com.valdavia.users.R;
import com.valdavia.users.beans.AreaBeanListResult;
import com.valdavia.users.ui.ViewHolder;

import java.util.List;

/**
 * Title:区县
 */
public class AreaListAdapter extends CommonAdapter<AreaBeanListResult.ResultBean.AreaBean>{
    public AreaListAdapter(Context context, int layoutId, List<AreaBeanListResult.ResultBean.AreaBean> datas) {
        super(context, layoutId, datas);
    }
    @Override
    public void convert(final ViewHolder holder, AreaBeanListResult.ResultBean.AreaBean cityBean) {
        // Only the name is shown; no other field of the bean reaches the row.
        holder.setText(R.id.cityname_tv,cityBean.getAreaName());

    }
}
